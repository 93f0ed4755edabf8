/*
 * Runs a shared email-and-password login screen for subclasses, which supply the layout, button
 * colors and validator. onCreate inflates the layout, builds a LoginPresenter that calls back into
 * this activity, and wires the progress button's click to validation and then to the login
 * request. The presenter answers through onLoginSuccess or onLoginError, whose follow-up work is
 * queued on a PendingUIExecutor. On success the menu screen opens and this one finishes. The
 * layout must contain the email, password and button views bound by these ids.
 */
package com.ralvevex.app12931.activity.privateapp

import android.os.Bundle
import android.widget.EditText
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseActivity
import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.fragment.account.login.LoginContract
import com.ralvevex.app12931.fragment.account.login.LoginPresenter
import com.ralvevex.app12931.model.network.LoginTypeModel
import com.ralvevex.app12931.util.PendingUIExecutor
import com.ralvevex.app12931.util.extension.android.hideKeyboard
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.util.validation.BaseValidator
import com.ralvevex.app12931.view.cpb.CircularProgressButton
import timber.log.Timber

abstract class BasePrivateLoginActivity : BaseActivity(), LoginContract.View {

    @get:LayoutRes
    abstract val layoutRes: Int

    @get:ColorInt
    abstract val loginButtonFilledColor: Int

    @get:ColorInt
    abstract val loginButtonTextColor: Int

    abstract val validationHelper: BaseValidator

    protected val emailEt by view<EditText>(R.id.email_edit)
    protected val passwordEt by view<EditText>(R.id.password_edit)
    protected val loginBtn by view<CircularProgressButton>(R.id.is_main_button_loading)
    protected lateinit var presenter: LoginContract.Presenter
    /**
     * Shared by the success and error paths, so both run their follow-up through runPending.
     */
    protected val afterMorphingExecutor: PendingUIExecutor = PendingUIExecutor(1100)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        setContentView(layoutRes)

        // Runs after setContentView; the activity fills all three constructor arguments.
        presenter = LoginPresenter(this, this, this)
        loginBtn.apply {
            // Indeterminate mode lets setProgressStart show progress until the presenter reports
            // success or error.
            setIndeterminateProgressMode(true)
            setFilledStyle(loginButtonFilledColor)
            setTextColor(loginButtonTextColor)
            setOnClickListener { onMainButtonClicked() }
        }
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        hideKeyboard()
    }

    /**
     * Reads both fields as untrimmed strings, switches the button to progress and hands the values
     * to the presenter.
     */
    private fun login() {
        Timber.d("login")
        hideKeyboard()
        val email = emailEt.text.toString()
        val password = passwordEt.text.toString()

        loginBtn.setProgressStart()
        presenter.requestLogin(email, password)
    }

    private fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")

        // Invalid input stops here and sends no request; the validator is read again on each
        // click.
        if (validationHelper.isValid()) {
            login()
        }
    }

    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")

        // The success state shows at once, while navigation waits in the executor.
        loginBtn.setProgressSuccess()
        afterMorphingExecutor.runPending {
            MenuActivity.start(this)
            finish()
        }
    }

    override fun onLoginError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        // Unlike success, the error state and toast are both deferred.
        afterMorphingExecutor.runPending {
            loginBtn.setProgressError()
            showErrorToast(this, errorId, errorMsg)
        }
    }

    /**
     * Login types are not used on this screen, so both callbacks do nothing.
     */
    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) {}

    override fun onGetLoginTypesError(errorId: Int?, errorMsg: String?) {}
}
