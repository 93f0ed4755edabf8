/*
 * Supplies the first login variant: a white button with black text, error labels under each field,
 * and the app name in a header view. Its validator pairs email and password checks that use the
 * same default and error colors from resources.
 */
package com.ralvevex.app12931.activity.privateapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.validation.BaseValidator
import com.ralvevex.app12931.util.validation.EmailValidator
import com.ralvevex.app12931.util.validation.PasswordValidator
import com.ralvevex.app12931.util.validation.ValidationHelper

class LoginOneActivity : BasePrivateLoginActivity() {

    override val layoutRes: Int = R.layout.activity_login_one

    private val appNameView by view<TextView>(R.id.app_name_view)
    private val emailErrorView by view<TextView>(R.id.email_error_label)
    private val passwordErrorView by view<TextView>(R.id.password_error_label)

    override val loginButtonFilledColor: Int
        get() = Color.WHITE
    override val loginButtonTextColor: Int
        get() = Color.BLACK
    /**
     * As a getter, each read builds a fresh ValidationHelper and validators; the base reads it
     * once per button click.
     */
    override val validationHelper: BaseValidator
        get() = ValidationHelper().add(EmailValidator(
                emailEt,
                emailErrorView = emailErrorView,
                defaultStrokeColor = ContextCompat.getColor(this, R.color.login_one_default_color),
                errorStrokeColor = ContextCompat.getColor(this, R.color.login_one_error_color)))
                .add(PasswordValidator(
                        passwordEt,
                        errorView = passwordErrorView,
                        colorDefault = ContextCompat.getColor(this, R.color.login_one_default_color),
                        colorError = ContextCompat.getColor(this, R.color.login_one_error_color)))

    /**
     * super.onCreate must run first because it sets the layout that appNameView is looked up in.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appNameView.text = getString(R.string.app_name)
    }

    companion object {

        /**
         * Starts this screen with an explicit intent and no extras.
         */
        fun show(context: Context) = context.startActivity(Intent(context, LoginOneActivity::class.java))
    }
}
