/*
 * Supplies the second login variant: a button in the brand color with white text, validators built
 * from the fields alone, and a horizontal row of social links. The window pans instead of resizing
 * when the keyboard opens.
 */
package com.ralvevex.app12931.activity.privateapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.recycler.adapter.about.SocialLinkRecyclerAdapter
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.validation.BaseValidator
import com.ralvevex.app12931.util.validation.EmailValidator
import com.ralvevex.app12931.util.validation.PasswordValidator
import com.ralvevex.app12931.util.validation.ValidationHelper

class LoginTwoActivity : BasePrivateLoginActivity() {

    override val layoutRes: Int = R.layout.activity_login_two

    private val socialLinksRv by view<RecyclerView>(R.id.social_links_recycler)

    override val loginButtonFilledColor: Int
        get() = brandColor
    override val loginButtonTextColor: Int
        get() = Color.WHITE
    /**
     * Built anew on each read, with the validators' default colors and error views.
     */
    override val validationHelper: BaseValidator
        get() = ValidationHelper().add(EmailValidator(emailEt)).add(PasswordValidator(passwordEt))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Panning keeps the layout size fixed and shifts the window so the focused field stays
        // visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        socialLinksRv.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // With nested scrolling off, the horizontal strip stays out of a parent's scroll
            // handling.
            isNestedScrollingEnabled = false
            // The adapter is filled once from stored config at creation, so later config changes
            // appear only when the screen is recreated.
            adapter = SocialLinkRecyclerAdapter(this@LoginTwoActivity).apply {
                // Only links with a non-empty URL are shown
                addAll(appConfigStorage.getSocialLinks().filter { it.url.isNotEmpty() })
            }
        }
    }

    companion object {

        /**
         * Starts this screen with an explicit intent and no extras.
         */
        fun show(context: Context) = context.startActivity(Intent(context, LoginTwoActivity::class.java))
    }
}
