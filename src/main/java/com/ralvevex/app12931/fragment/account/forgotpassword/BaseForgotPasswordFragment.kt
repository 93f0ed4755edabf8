/*
 * Base class for the forgot-password screens: subclasses supply the layout and the styling of the
 * back-to-sign-in suffix. Setup runs in lifecycle order. onAttach takes the MenuController from
 * the host activity, and onCreate takes the LoginNavigationController from the parent fragment.
 * onViewCreated then builds the presenter, the email validator and the sign-in link. makeRequest
 * sends the typed email to the presenter, which answers through onForgotRequestSuccess or
 * onForgotRequestError. Both callbacks route their UI work through a shared PendingUIExecutor. On
 * success the user sees a toast and is sent back to the login screen.
 */
package com.ralvevex.app12931.fragment.account.forgotpassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.account.BaseLoginFragment
import com.ralvevex.app12931.fragment.account.LoginNavigationController
import com.ralvevex.app12931.util.PendingUIExecutor
import com.ralvevex.app12931.util.Utils
import com.ralvevex.app12931.util.showInputsLayoutAsMandatory
import com.ralvevex.app12931.util.extension.android.castActivity
import com.ralvevex.app12931.util.extension.android.hideKeyboard
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.toast.ToastType
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.util.toast.showToast
import com.ralvevex.app12931.util.validation.BaseValidator
import com.ralvevex.app12931.util.validation.EmailValidator
import com.ralvevex.app12931.util.validation.ValidationHelper
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseForgotPasswordFragment : BaseLoginFragment(), ForgotPasswordContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseForgotPasswordFragment::class.java.simpleName
    }

    protected val rootView: View by view(R.id.rootView)
    private val emailLayout: TextInputLayout by view(R.id.emailLayout)
    private val emailEdit: EditText by view(R.id.emailEdit)
    /**
     * The success and error callbacks both hand their toasts and navigation to this executor's
     * runPending instead of running them directly.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    lateinit protected var menuController: MenuController
    lateinit protected var loginNavigationController: LoginNavigationController
    /**
     * Assigned in onViewCreated with a single EmailValidator bound to emailEdit and emailLayout;
     * it is protected so subclasses can run it.
     */
    lateinit protected var validationHelper: BaseValidator

    /**
     * Created in onViewCreated, so calling getPresenter or makeRequest before the view exists
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ForgotPasswordContract.Presenter

    override fun getPresenter(): BasePresenter = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // The cast throws unless this fragment is nested in a parent that implements
        // LoginNavigationController.
        loginNavigationController = parentFragment as LoginNavigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        Timber.d("onCreateView")
        // Whatever layout a subclass returns must contain rootView, emailLayout, emailEdit,
        // goToSignInBtn and goToSignInBtnSuffix, because this class looks all of them up.
        return inflater.inflate(layoutRes(), container, false)
    }

    @LayoutRes abstract fun layoutRes(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // A new presenter is built each time the view is created, and it receives the
        // MenuController captured in onAttach.
        presenter = ForgotPasswordPresenter(this, menuController)
        brandColor = menuController.brandColor
        validationHelper = ValidationHelper()
            .add(EmailValidator(emailEdit, emailLayout))

        initBackToSignInLabel()
        requireView().findViewById<LinearLayout>(R.id.goToSignInBtn).setOnClickListener { loginNavigationController.goLogin() }

        emailLayout.showInputsLayoutAsMandatory()
        Utils.setInputTextLayoutGrey(emailLayout)
    }

    private fun initBackToSignInLabel() {
        // This runs before suffixPaintFlag and suffixColor are read on the next lines, so a
        // subclass can set those values here.
        initBackToSignInSuffix()
        requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags = suffixPaintFlag
        requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix).setTextColor(suffixColor)
    }

    abstract fun initBackToSignInSuffix()

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // The `?.` skips hiding the keyboard when the fragment is no longer attached to an
        // activity.
        activity?.hideKeyboard()
    }

    protected fun makeRequest() {
        Timber.d("onForgotPasswordClicked")
        // Sends the email field's current text as it is; the result comes back through
        // onForgotRequestSuccess or onForgotRequestError.
        presenter.requestForgotPassword(emailEdit.text.toString())
    }

    /**
     * Overrides must call super, or the deferred toast and the return to login will not happen.
     */
    @CallSuper
    override fun onForgotRequestSuccess() {
        Timber.d("onForgotRequestSuccess")
        afterMorphingExecutor.runPending {
            // If the fragment has been detached by the time the pending block runs, both the toast
            // and the navigation are skipped.
            val ctx = context ?: return@runPending
            ctx.showToast(R.string.WE_SEND_YOU_NEW_PASSWORD, ToastType.SUCCESS)
            loginNavigationController.goLogin()
        }
    }

    @CallSuper
    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        Timber.e("onForgotRequestError")
        afterMorphingExecutor.runPending {
            // The errorId may be null and is passed on together with errorMsg; the safe call drops
            // the toast when the fragment is detached.
            context?.showErrorToast(errorId, errorMsg)
        }
    }

}
