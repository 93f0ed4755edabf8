/*
 * Runs the sign-up screen that concrete subclasses share. Each subclass supplies the layout, the
 * sign-up button and the suffix styling, while this class wires up the views, validators and
 * presenter. A click on the sign-up button is validated, then registerUser reads the credentials
 * and the device id, starts the button's progress state and calls the presenter, which answers
 * through onRegisterSuccess or onRegisterError. The lifecycle order matters: onAttach sets
 * activity and menuController, onCreate takes the navigation controller from the parent fragment,
 * and onViewCreated builds the presenter and validators that depend on them.
 */
package com.ralvevex.app12931.fragment.account.signup

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.account.BaseLoginFragment
import com.ralvevex.app12931.fragment.account.LoginNavigationController
import com.ralvevex.app12931.fragment.account.OnLoginCompletedListener
import com.ralvevex.app12931.util.PendingUIExecutor
import com.ralvevex.app12931.util.setPrivacySpannable
import com.ralvevex.app12931.util.showInputsLayoutAsMandatory
import com.ralvevex.app12931.util.getDeviceId
import com.ralvevex.app12931.util.extension.android.castActivity
import com.ralvevex.app12931.util.extension.android.castFragment
import com.ralvevex.app12931.util.extension.android.hideKeyboard
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.util.validation.BaseValidator
import com.ralvevex.app12931.util.validation.ConfirmPasswordValidator
import com.ralvevex.app12931.util.validation.EmailValidator
import com.ralvevex.app12931.util.validation.PasswordValidator
import com.ralvevex.app12931.util.validation.ValidationHelper
import com.ralvevex.app12931.view.cpb.CircularProgressButton
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseSignUpFragment: BaseLoginFragment(), SignUpContract.View {

    @LayoutRes
    internal abstract fun layoutRes(): Int
    /**
     * Every use goes through a safe call, so a null return only skips the button styling, the
     * click wiring and the progress states.
     */
    abstract fun getSignUpButton(): CircularProgressButton?
    abstract fun initSuffixStyle()

    private lateinit var presenter: SignUpContract.Presenter
    protected lateinit var menuController: MenuController
    private lateinit var loginNavigationController: LoginNavigationController
    private lateinit var activity: AppCompatActivity
    private lateinit var onLoginCompletedListener: OnLoginCompletedListener

    private val signUpEmailLayout: TextInputLayout by view(R.id.sign_up_email_layout)
    private val signUpEmailEdit: EditText by view(R.id.sign_up_email_edit)
    private val signUpPasswordLayout: TextInputLayout by view(R.id.sign_up_password_layout)
    private val signUpPasswordEdit: EditText by view(R.id.sign_up_password_edit)
    private val confirmPasswordLayout: TextInputLayout by view(R.id.confirm_password_layout)
    private val confirmPasswordEt: EditText by view(R.id.confirm_password_edit)
    private val termsTv: TextView by view(R.id.terms_tv)
    protected val rootLayout: LinearLayout by view(R.id.sign_up_root_layout)
    // Delay that lets the progress button finish its morphing animation
    private val afterMorphingExecutor: PendingUIExecutor = PendingUIExecutor(1100)

    private lateinit var validationHelper: BaseValidator

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.d("onAttach")
        // Throws if the host is null or is not an AppCompatActivity, because menuController and
        // the keyboard calls depend on it.
        this.activity = activity as AppCompatActivity

        menuController = activity.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // The fragment must be nested in a parent fragment, otherwise the !! throws.
        loginNavigationController = parentFragment!!.castFragment(LoginNavigationController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Built here and not earlier because it needs menuController from onAttach. getPresenter
        // throws until this line has run.
        presenter = SignUpPresenter(this, context!!, menuController)

        validationHelper = ValidationHelper()
                .add(EmailValidator(signUpEmailEdit, signUpEmailLayout))
                .add(PasswordValidator(signUpPasswordEdit, signUpPasswordLayout))
                .add(ConfirmPasswordValidator(signUpPasswordLayout, signUpPasswordEdit, confirmPasswordEt))
        // Must be set before the button styling below reads brandColor.
        brandColor = menuController.brandColor

        initSignInLoginButtons()
        getSignUpButton()?.apply {
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            setTextColor(brandColor)
        }
        showInputsLayoutAsMandatory(signUpEmailLayout, confirmPasswordLayout, signUpPasswordLayout)
        val termsOfUse = menuController.appConfigStorage.termsOfUse
        val fm = activity.supportFragmentManager
        val spanColor = ContextCompat.getColor(context!!, R.color.text_business_terms)

        // A null terms text is passed on as an empty string.
        setPrivacySpannable(termsTv, fm, spanColor, termsOfUse.fileName, termsOfUse?.text ?: "", menuController.navigationController)
        initClickListeners()
        // Replaces any filters from the layout, so whitespace cannot be typed or pasted into
        // either password field.
        signUpPasswordEdit.filters = arrayOf(filter)
        confirmPasswordEt.filters = arrayOf(filter)
    }

    private fun initClickListeners() {
        getSignUpButton()?.apply {
            setOnClickListener { onMainButtonClicked() }
        }
        // Called only from onViewCreated, so the view exists and the !! holds.
        view!!.findViewById<LinearLayout>(R.id.goToSignInBtn).setOnClickListener { onAdditionalButtonClicked() }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Hides the keyboard whenever the screen leaves the foreground.
        activity.hideKeyboard()
    }

    override fun getPresenter(): BasePresenter = presenter

    private fun initSignInLoginButtons() {
        view!!.findViewById<TextView>(R.id.goToSignInBtnPrefix).text = getString(R.string.HAVE_ACCOUNT_SIMPLE_PREFIX)
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).text = getString(R.string.HAVE_ACCOUNT_SIMPLE_SUFFIX)
        // Runs before suffixPaintFlag and suffixColor are read on the next lines, so a subclass
        // sets them here.
        initSuffixStyle()
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).paintFlags = suffixPaintFlag
        view!!.findViewById<TextView>(R.id.goToSignInBtnSuffix).setTextColor(suffixColor)
    }

    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // If any validator fails, nothing is sent and the button stays in its normal state.
        if (validationHelper.isValid()) {
            registerUser()
        }
    }

    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")
        loginNavigationController.goLogin()
    }

    private fun registerUser() {
        activity.hideKeyboard()
        val email = signUpEmailEdit.text.toString()
        val password = signUpPasswordEdit.text.toString()
        // The device id is sent along with the email and password.
        val deviceId: String = getDeviceId(context!!)
        // The progress animation starts before the request, and one of the callbacks below ends
        // it.
        getSignUpButton()?.setProgressStart()
        presenter.registerUser(email, password, deviceId)
    }

    override fun onRegisterSuccess() {
        Timber.d("onRegisterSuccess")
        // The success state is shown at once, but the completion listener waits for the executor's
        // delay. The listener must have been set through setOnLoginCompletedListener by then, or
        // the lateinit access throws.
        getSignUpButton()?.setProgressSuccess()
        afterMorphingExecutor.runPending {
            onLoginCompletedListener.onLoginCompleted()
        }
    }

    override fun onRegisterError(errorId: Int?, errorMsg: String) {
        Timber.e("onRegisterError")
        // Both the error state and the toast are deferred. If the fragment has lost its context by
        // then, the toast is skipped.
        afterMorphingExecutor.runPending {
            getSignUpButton()?.setProgressError()
            context?.let { showErrorToast(it, errorId, errorMsg) }
        }
    }

    protected fun setOnLoginCompletedListener(listener: OnLoginCompletedListener) {
        onLoginCompletedListener = listener
    }

    // Rejects any inserted text that contains whitespace
    var filter: InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
        for (i in start until end) {
            // Any whitespace character in the inserted range discards the whole insertion. For
            // example, pasting "my pass" inserts nothing, while typing "a" returns null and keeps
            // the input unchanged.
            if (Character.isWhitespace(source[i])) {
                return@InputFilter ""
            }
        }
        null
    }

    companion object {
        /**
         * Exposes TAG as a static field to Java callers.
         */
        @JvmStatic
        val TAG: String = BaseSignUpFragment::class.java.simpleName
    }
}
