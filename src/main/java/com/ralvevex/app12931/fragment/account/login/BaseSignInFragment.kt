/*
 * Runs the shared sign-in screen: a subclass supplies the layout, the login button and the style
 * of the sign-up suffix, and this class wires validation, the presenter and the navigation around
 * them. The flow goes from a tap on the login button, through the validators, to
 * LoginPresenter.requestLogin. The presenter answers through the LoginContract.View callbacks,
 * which drive the button's progress states, the completion listener and error toasts. The
 * presenter also fetches social login types into a horizontal list. Tapping an active type opens a
 * terms dialog, whose Agree button hands the provider to the parent's navigation controller.
 */
package com.ralvevex.app12931.fragment.account.login

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.account.BaseLoginFragment
import com.ralvevex.app12931.fragment.account.LoginNavigationController
import com.ralvevex.app12931.fragment.account.OnLoginCompletedListener
import com.ralvevex.app12931.model.network.LoginTypeModel
import com.ralvevex.app12931.recycler.adapter.login.LoginTypesAdapter
import com.ralvevex.app12931.util.checkConfiguration
import com.ralvevex.app12931.util.dp2px
import com.ralvevex.app12931.util.PendingUIExecutor
import com.ralvevex.app12931.util.setPrivacySpannable
import com.ralvevex.app12931.util.showInputsLayoutAsMandatory
import com.ralvevex.app12931.util.extension.android.hideKeyboard
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.toast.ToastType
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.util.toast.showToast
import com.ralvevex.app12931.util.validation.BaseValidator
import com.ralvevex.app12931.util.validation.EmailValidator
import com.ralvevex.app12931.util.validation.PasswordValidator
import com.ralvevex.app12931.util.validation.ValidationHelper
import com.ralvevex.app12931.view.cpb.CircularProgressButton
import com.google.android.material.textfield.TextInputLayout
import timber.log.Timber

abstract class BaseSignInFragment : BaseLoginFragment(), LoginContract.View {

    companion object {
        @JvmStatic
        val TAG: String = BaseSignInFragment::class.java.simpleName
    }

    /**
     * Set in onCreate from the parent fragment and used for every navigation out of this screen
     * (forgot password, sign-up row, social login).
     */
    protected lateinit var loginNavigationController: LoginNavigationController
    /**
     * Nullable, so when nothing is attached a successful login only finishes the button's success
     * state.
     */
    protected var onLoginCompletedListener: OnLoginCompletedListener? = null

    protected lateinit var menuController: MenuController
    /**
     * Created in onViewCreated, so getPresenter called before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginPresenter: LoginContract.Presenter
    /**
     * Holds only the most recently built terms dialog; each social tap replaces it, and onPause
     * dismisses whichever one is stored.
     */
    private var privacyDialog: AlertDialog? = null
    private lateinit var validationHelper: BaseValidator
    private val emailTi: TextInputLayout by view(R.id.email_layout)
    private val emailEt: EditText by view(R.id.email_edit)
    private val passwordEt: EditText by view(R.id.password_edit)
    private val passwordTi: TextInputLayout by view(R.id.password_layout)
    private val forgotPasswordTv: TextView by view(R.id.forgot_password_tv)
    private val orLoginViaTv: TextView by view(R.id.login_or_text)
    private val goToSignUpBtn: LinearLayout by view(R.id.goToSignUpBtn)
    private val socialLoginRv: RecyclerView by view(R.id.rv_login_types)
    // Delays result handling until the login button morphing animation has finished
    private val afterMorphingExecutor = PendingUIExecutor(1100)
    protected val rootViewLl: LinearLayout by view(R.id.sign_in_root_layout)
    private lateinit var loginTypesAdapter: LoginTypesAdapter

    @LayoutRes
    abstract fun getLayoutRes(): Int

    /**
     * Every use goes through a safe call, so a layout with no login button skips the button
     * styling, the click listener and all progress states.
     */
    abstract fun getLoginBtn(): CircularProgressButton?

    abstract fun initSuffixStyle()

    // Prefills the credentials when the configuration uses mocked data
    @SuppressLint("SetTextI18n")
    private val onUseMockedDataPerformer: () -> Unit = {
        emailEt.setText("demo.user@example.com")
        passwordEt.setText("PASSWORD_PLACEHOLDER")
    }

    /**
     * Both casts throw ClassCastException unless the host activity implements MenuController and
     * the parent fragment implements LoginNavigationController.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuController = context as MenuController
        loginNavigationController = parentFragment as LoginNavigationController
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // The presenter must exist before requestLoginTypes below and before any click listener
        // can reach requestLogin, so it is created first.
        loginPresenter = LoginPresenter(this, context!!, menuController)
        // Assigned before initLoginBtn, which reads brandColor for the button text color.
        brandColor = menuController.brandColor
        showInputsLayoutAsMandatory(emailTi, passwordTi)
        initValidator()
        initGoToSignInUpBtn()
        initLoginBtn()
        initConfigurationData()
        initClickListeners()
        initRecycler()
        loginPresenter.requestLoginTypes()
    }

    /**
     * Both field validators sit in one helper, and onMainButtonClicked checks only that helper
     * before sending any request.
     */
    private fun initValidator() {
        validationHelper = ValidationHelper()
                .add(EmailValidator(emailEt, emailTi))
                .add(PasswordValidator(passwordEt, passwordTi))
    }

    private fun initGoToSignInUpBtn() {
        // The non-null asserts hold because this runs only from onViewCreated, after the view has
        // been created.
        view!!.findViewById<TextView>(R.id.goToSignUpBtnPrefix).text = getString(R.string.DONT_HAVE_ACCOUNT_PREFIX)
        view!!.findViewById<TextView>(R.id.goToSignUpBtnSuffix).text = getString(R.string.DONT_HAVE_ACCOUNT_SUFFIX)
        // Runs right before suffixPaintFlag and suffixColor are read and applied to the suffix
        // text, so whatever it sets on them takes effect.
        initSuffixStyle()
        view!!.findViewById<TextView>(R.id.goToSignUpBtnSuffix).paintFlags = suffixPaintFlag
        view!!.findViewById<TextView>(R.id.goToSignUpBtnSuffix).setTextColor(suffixColor)
    }

    private fun initLoginBtn() {
        val btn = getLoginBtn()
        btn?.run {
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            setTextColor(brandColor)
            setIdleText(getString(R.string.SIGN_IN))
        }
    }


    private fun initConfigurationData() {
        checkConfiguration(false, onUseMockedDataPerformer)
    }

    private fun initClickListeners() {
        getLoginBtn()?.setOnClickListener { onMainButtonClicked() }
        goToSignUpBtn.setOnClickListener { onAdditionalButtonClicked() }
        forgotPasswordTv.setOnClickListener { onForgetPasswordClicked() }
    }

    protected fun onMainButtonClicked() {
        Timber.d("onMainButtonClicked")
        // On invalid input nothing else happens here: no keyboard hiding, no progress state and no
        // request.
        if (validationHelper.isValid()) login()
    }

    private fun login() {
        Timber.d("login")
        activity?.hideKeyboard()
        val email = emailEt.text.toString()
        val password = passwordEt.text.toString()
        // The button enters its progress state before the request, so the success or error
        // callback always moves it from that state.
        getLoginBtn()?.setProgressStart()
        loginPresenter.requestLogin(email, password)
    }

    private fun onForgetPasswordClicked() {
        Timber.d("onForgetPasswordClicked")
        loginNavigationController.goForgetPassword()
    }

    private fun onAdditionalButtonClicked() {
        Timber.d("onAdditionalButtonClicked")
        loginNavigationController.goSignIn()
    }

    private fun initRecycler() {
        loginTypesAdapter = LoginTypesAdapter(menuController, socialClickHandler())
        // The list is horizontal and has nested scrolling disabled, so it stays a fixed strip
        // inside the scrolling sign-in layout.
        socialLoginRv.setHasFixedSize(true)
        socialLoginRv.layoutManager = LinearLayoutManager(socialLoginRv.context, LinearLayoutManager.HORIZONTAL, false)
        socialLoginRv.adapter = loginTypesAdapter
        socialLoginRv.isNestedScrollingEnabled = false
    }

    private fun socialClickHandler(): (LoginTypeModel) -> Unit {
        // Only active types open the terms dialog with their provider string; inactive ones just
        // show an info toast and never navigate.
        return { loginType: LoginTypeModel ->
            if (loginType.isActive) {
                initRedirectDialog(loginType.provider)
            } else showToast(context!!, R.string.COMING_SOON, ToastType.INFO)
        }
    }

    /**
     * Builds a new dialog on every tap, with a text view padded 20dp on each side as its body.
     * Social login starts only from the Agree button; closing the dialog any other way does
     * nothing. The terms text is filled in by setPrivacySpannable after create() but before
     * show().
     */
    private fun initRedirectDialog(provider: String) {
        val dialog = AlertDialog.Builder(activity!!)
        val textView = TextView(context)
        val dp20 = dp2px(resources, 20.0f)
        textView.setPadding(dp20, dp20, dp20, dp20)
        dialog.setView(textView)
        dialog.setPositiveButton(getString(R.string.AGREE)) { _, _ ->
            loginNavigationController.goSocialLogin(provider)
        }
        privacyDialog = dialog.create()

        val termsOfUse = menuController.appConfigStorage.termsOfUse
        setPrivacySpannable(textView, (activity as FragmentActivity).supportFragmentManager,
                ContextCompat.getColor(context!!, R.color.text_business_terms), termsOfUse.fileName, termsOfUse.text, menuController.navigationController)
        privacyDialog!!.show()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        activity?.hideKeyboard()
        // Dismissing here keeps the terms dialog from staying on screen after the fragment is
        // paused.
        if (privacyDialog?.isShowing == true) privacyDialog?.dismiss()
    }

    override fun getPresenter(): LoginContract.Presenter {
        return loginPresenter
    }

    override fun onLoginSuccess() {
        Timber.d("onLoginSuccess")
        getLoginBtn()?.setProgressSuccess()
        // The button switches to success at once, but the completion listener waits on the
        // executor delay.
        afterMorphingExecutor.runPending { onLoginCompletedListener?.onLoginCompleted() }
    }

    override fun onLoginError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onLoginError")
        // Both the button's error state and the toast are deferred. context?.let skips the toast
        // if the fragment has lost its context by the time the delay ends.
        afterMorphingExecutor.runPending {
            getLoginBtn()?.setProgressError()
            context?.let { showErrorToast(it, errorId, errorMsg) }
        }
    }

    override fun onGetLoginTypesSuccess(loginTypes: List<LoginTypeModel>) {
        Timber.d(": LoginTypes = %s", loginTypes)
        // The "or login via" label appears only once login types arrive and is hidden again if
        // fetching them fails.
        orLoginViaTv.setVisible(true)
        loginTypesAdapter.addAll(loginTypes)
    }

    override fun onGetLoginTypesError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onGetLoginTypesError %s", errorMsg)
        orLoginViaTv.setVisible(false)
        // The login-types error toast goes through the same executor as the login results instead
        // of showing at once.
        afterMorphingExecutor.runPending {
            context?.let { showErrorToast(it, errorId, errorMsg) }
        }
    }
}
