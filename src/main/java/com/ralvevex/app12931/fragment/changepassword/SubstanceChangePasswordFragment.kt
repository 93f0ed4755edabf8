/*
 * Runs the change-password screen. It styles the toolbar, button and fields, and checks all three
 * password fields each time the button is tapped. Only if every check passes does it send the
 * current and new passwords to a ChangePasswordPresenter. The presenter answers through
 * onPasswordChanged, which shows a success toast and goes back, or through onRequestError, which
 * shows an error toast. The host activity must implement MenuController, because onAttach casts to
 * it and every later step depends on it.
 */
package com.ralvevex.app12931.fragment.changepassword

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.util.extension.android.showSuccessToast
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.listener.OnBackPressListener
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.util.validation.BaseValidator
import com.ralvevex.app12931.util.validation.ConfirmPasswordValidator
import com.ralvevex.app12931.util.validation.PasswordValidator
import com.ralvevex.app12931.util.validation.ValidationHelper
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceChangePasswordFragment : BaseFragment(), ChangePasswordContract.View, OnBackPressListener {

    /**
     * Set in onAttach from the host context; onViewCreated and both callbacks read it, so it must
     * be assigned first.
     */
    private lateinit var menuController: MenuController
    private lateinit var presenter: ChangePasswordContract.Presenter
    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val toolbar by view<Toolbar>(R.id.toolbar)
    private val currentPasswordEt by view<EditText>(R.id.current_password)
    private val newPasswordEt by view<EditText>(R.id.new_password)
    private val newPasswordConfirmEt by view<EditText>(R.id.confirm_new_password)
    private val updateBtn by view<Button>(R.id.update_account)
    /**
     * Assigned in onViewCreated before the click listener that reads it is attached.
     */
    private lateinit var changePasswordValidator: BaseValidator

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws if the host does not implement MenuController, so this fragment can only
        // live in such an activity.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View {
        return inflater.inflate(R.layout.fragment_change_password_substance, container, false)!!
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initSubstanceToolbar(
                menuController,
                substanceToolbar,
                toolbar)

        // A new presenter is built each time the view is created, tied to this fragment as its
        // view.
        presenter = ChangePasswordPresenter(this, menuController)

        updateBtn.background = substanceButtonBg(resources, menuController.brandGradient)

        // The chain has four checks: each of the three fields must pass PasswordValidator, and the
        // confirmation must match the new password.
        changePasswordValidator = ValidationHelper()
                .add(PasswordValidator(currentPasswordEt))
                .add(PasswordValidator(newPasswordEt))
                .add(PasswordValidator(newPasswordConfirmEt))
                .add(ConfirmPasswordValidator(null, newPasswordEt, newPasswordConfirmEt))
                as BaseValidator

        // Runs after the validator is assigned, because the listener set up here reads it when the
        // button is tapped.
        initPasswordsFields()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        substanceToolbar.setTitle(getString(R.string.CHANGE_PASSWORD))
    }

    private fun initPasswordsFields() {
        // Does nothing if the fragment is detached; if getFont returns null, the fields get a null
        // typeface, which falls back to the default.
        context?.let { context ->
            val avenirTypeface: Typeface? = ResourcesCompat.getFont(context, R.font.avenir_roman)
            currentPasswordEt.typeface = avenirTypeface
            newPasswordEt.typeface = avenirTypeface
            newPasswordConfirmEt.typeface = avenirTypeface
        }
    }

    private fun initListeners() {
        updateBtn.setOnClickListener {
            Timber.d("onUpdateButtonClicked")
            // If any check fails, the presenter is never called and nothing is sent.
            if (changePasswordValidator.isValid()) {
                requestChangePassword()
            }
        }
    }

    private fun requestChangePassword() {
        Timber.d("requestChangePassword")
        // The confirmation text is not sent; it is used only for the validator's match check.
        val currentPassword = currentPasswordEt.text.toString()
        val newPassword = newPasswordEt.text.toString()
        presenter.requestChangePassword(currentPassword, newPassword)
    }

    /**
     * Reading this before onViewCreated throws, because the lateinit presenter is not yet set.
     */
    override fun getPresenter(): ChangePasswordContract.Presenter {
        return presenter
    }

    override fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)
        // Leaves this screen after the change succeeds, using the host's navigation controller.
        menuController.navigationController.goBack()
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestError")
        // context!! throws if the error arrives after the fragment has detached.
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    companion object {
        val TAG: String = SubstanceChangePasswordFragment::class.java.simpleName

        fun newInstance() = SubstanceChangePasswordFragment()
    }
}
