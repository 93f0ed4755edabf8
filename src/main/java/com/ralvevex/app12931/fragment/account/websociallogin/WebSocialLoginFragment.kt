/*
 * Runs a social login and hands the signed-in account to the host. For the Google provider, a
 * native sign-in delegate yields an id token, which the presenter exchanges for app tokens. For
 * any other provider, a WebView loads the server's login page and watches each navigation for a
 * redirect to a fixed host that carries access and refresh tokens. Both paths end in
 * onTokensReceived, which stores the tokens and asks the presenter for the account; onLoginSuccess
 * then logs the user in and notifies the listener. onAttach and onViewCreated must run before
 * loadSocialLogin, since it relies on the presenter, baseContract and the view.
 */
package com.ralvevex.app12931.fragment.account.websociallogin

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app12931.base.fragment.BaseFragment
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.account.OnLoginCompletedListener
import com.ralvevex.app12931.model.account.acountmodel.Account
import com.ralvevex.app12931.util.findParameterByKey
import com.ralvevex.app12931.util.extension.android.hideKeyboard
import com.ralvevex.app12931.util.extension.android.inflate
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.util.toast.showToast
import com.ralvevex.app12931.util.toast.ToastType
import com.github.rahatarmanahmed.cpv.CircularProgressView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import timber.log.Timber

class WebSocialLoginFragment : BaseFragment(), WebSocialLoginContract.View {

    /**
     * The host activity, cast in onAttach; it supplies the brand colour, app id, account manager
     * and repository.
     */
    private lateinit var baseContract: BaseContract
    /**
     * Set only through newInstance and read in onLoginSuccess.
     */
    private lateinit var onLoginCompletedListener: OnLoginCompletedListener
    /**
     * Assigned only when the Google provider is chosen; onActivityResult forwards results to it.
     */
    private lateinit var googlePlusSignInDelegate: GooglePlusSignInDelegate

    private lateinit var presenter: WebSocialLoginPresenter

    /**
     * The host activity must implement BaseContract, or the cast throws ClassCastException.
     */
    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        Timber.d("onAttach")
        this.baseContract = activity as BaseContract
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = container?.inflate(R.layout.fragment_web_social_login)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // The presenter is created here, so getPresenter, onTokensReceived and the Google
        // callbacks depend on onViewCreated having run.
        presenter = WebSocialLoginPresenter(this, baseContract)

        requireView().findViewById<CircularProgressView>(R.id.progressBar).color = baseContract.brandColor
        with (requireView().findViewById<WebView>(R.id.webView)) {
            this.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Only the part before '#' is logged, so the token-bearing fragment never
                    // reaches the log.
                    Timber.d("shouldOverrideUrlLoading, url <${url.substringBefore('#')}>")
                    val uri = Uri.parse(url)
                    val host = uri.host
                    // The login page redirects here with the tokens in the URL fragment
                    if (host.isNullOrEmpty().not() && host == REDIRECTED_HOST) {
                        Timber.d("shouldOverrideUrlLoading, on login completed")
                        val accessToken: String? = findParameterByKey(uri.fragment, "access_token")
                        val refreshToken: String? = findParameterByKey(uri.fragment, "refresh_token")
                        // Both tokens must be non-empty; if either is missing, nothing is stored
                        // and navigation simply continues.
                        if (accessToken.isNullOrEmpty().not() && refreshToken.isNullOrEmpty().not()) {
                            this@WebSocialLoginFragment.onTokensReceived(accessToken!!, refreshToken!!)
                        }
                    }
                    // The default result is returned even after tokens are taken, so the WebView
                    // still goes on to load the redirect URL.
                    return super.shouldOverrideUrlLoading(view, url)
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    Timber.d("onPageFinished")
                    // Safe calls on the fragment's view make this a no-op if a page finishes after
                    // the view is gone.
                    this@WebSocialLoginFragment.view?.findViewById<CircularProgressView>(R.id.progressBar)?.setVisible(false)
                }
            }
            this.settings.javaScriptEnabled = true
        }
    }

    /**
     * Work is posted to the main looper, so callers on any thread are fine, but the view must
     * exist when the post runs, because requireView throws otherwise. The provider match against
     * "Google" is case-sensitive.
     */
    fun loadSocialLogin(loginProvider: String) {
        Timber.v("LoginProvider $loginProvider")
        UI_HANDLER.post {
            when (loginProvider) {
                GOOGLE_PROVIDER -> {
                    googlePlusSignInDelegate = GooglePlusSignInDelegate()
                    googlePlusSignInDelegate.startSignInActivityForResult(this,
                        this::onGooglePlusSignInSuccess, this::onGooglePlusSignInFailed)
                    // The WebView plays no part in Google sign-in, so the spinner is hidden at
                    // once.
                    requireView().findViewById<CircularProgressView>(R.id.progressBar).setVisible(false)
                }
                else -> requireView().findViewById<WebView>(R.id.webView).loadUrl(socialLoginUrl(loginProvider))
            }
        }
    }

    private fun onGooglePlusSignInSuccess(account: GoogleSignInAccount) {
        Timber.v("onGooglePlusSignInSuccess")
        // A null idToken is dropped silently: no login call is made and no error is shown.
        account.idToken?.let { idToken ->
            presenter.externalLogin(idToken, GOOGLE_PROVIDER)
        }
    }

    private fun onGooglePlusSignInFailed(e: ApiException) {
        Timber.v("onGooglePlusSignInFailed $e")
        showToast(context!!, "Error: $e", ToastType.ERROR)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code and data are passed on unfiltered; resultCode is not forwarded.
        googlePlusSignInDelegate.onActivityResult(requestCode, data)
    }

    private fun socialLoginUrl(provider: String) =
            StringBuilder()
                .append(System.getProperty("app.server", "https://api.sociallogin.example/")).append("account/externalLogin?provider=").append(provider)
                .append("&redirectUrl=").append(REDIRECTED_URL)
                .append("&appId=").append(baseContract.appId.toString())
                .toString()

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        activity?.hideKeyboard()
    }

    /**
     * Reached both from the WebView redirect and from the presenter after externalLogin; the
     * tokens are stored before getAccount is requested.
     */
    override fun onTokensReceived(accessToken: String, refreshToken: String) {
        baseContract.accountManager.storeToken(accessToken, refreshToken)
        presenter.getAccount()
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun onLoginSuccess(account: Account) {
        Timber.d("createGetAccountSubscriber, onSuccess")
        LoggedUserSessionHelper.logInUser(baseContract.accountManager, account)
        onLoginCompletedListener.onLoginCompleted()
    }

    override fun onLoginError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    companion object {

        val TAG : String = WebSocialLoginFragment::class.java.simpleName

        /**
         * Bound to the main looper and shared by every instance.
         */
        private val UI_HANDLER = Handler(Looper.getMainLooper())

        private const val GOOGLE_PROVIDER = "Google"
        /**
         * Sent to the server as redirectUrl; REDIRECTED_HOST must equal its host, or
         * shouldOverrideUrlLoading never spots the return.
         */
        private const val REDIRECTED_URL = "http://sociallogin.example/"
        private const val REDIRECTED_HOST = "sociallogin.example"

        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener) =
                WebSocialLoginFragment().apply {
                    this.onLoginCompletedListener = onLoginCompletedListener
                }
    }
}
