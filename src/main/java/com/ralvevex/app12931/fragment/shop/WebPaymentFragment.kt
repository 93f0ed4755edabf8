/*
 * Hosts a web payment page in a WebView and watches each URL it navigates to for the payment
 * result. newInstance puts the page URL and the shop flag in the arguments. onViewCreated styles
 * the toolbar and the progress spinner, installs the WebViewClient, enables JavaScript and then
 * loads the URL. When a URL contains the success marker, the fragment pops the back stack and
 * opens the approved screen with the same shop flag. Fail and cancel markers are only logged.
 */
package com.ralvevex.app12931.fragment.shop

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuActivity
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.util.extension.android.hideKeyboard
import com.ralvevex.app12931.util.extension.android.setVisible
import com.github.rahatarmanahmed.cpv.CircularProgressView

import timber.log.Timber

class WebPaymentFragment : Fragment(), OnDrawerOptionEnabled {

    companion object {
        val TAG: String = WebPaymentFragment::class.java.simpleName
        private val URL_EXTRA = "URL_EXTRA"
        private val EXTRA_FROM_SHOP = "EXTRA_FROM_SHOP"
        // Markers in the redirect URL that report the payment result
        private val SUCCESS = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/success"
        private val FAIL = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/fail"
        private val CANCEL = "b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/cancel"

        /**
         * Both values are read back from the arguments: the URL in onViewCreated and the flag in
         * onPaymentSuccess.
         */
        fun newInstance(url: String, fromShop : Boolean): WebPaymentFragment {
            return WebPaymentFragment().apply {
                val bundle = Bundle()
                bundle.putString(URL_EXTRA, url)
                bundle.putBoolean(EXTRA_FROM_SHOP, fromShop)
                arguments = bundle
            }
        }
    }

    private lateinit var menuController: MenuController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_web_payment, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        val progressBar = requireView().findViewById<CircularProgressView>(R.id.progressBar)
        progressBar.setColor(menuController.brandColor)

        val webView = requireView().findViewById<WebView>(R.id.webView)
        webView.webViewClient = object : WebViewClient() {
            // Matching is by substring, so a marker anywhere in the URL counts. Success is tested
            // first, so a URL that matches several markers is treated as success.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                Timber.d("shouldOverrideUrlLoading, url <$url>")
                when {
                    url.contains(SUCCESS) -> {
                        Timber.d("shouldOverrideUrlLoading, success")
                        onPaymentSuccess()
                    }
                    url.contains(FAIL) || url.contains(CANCEL) ->  Timber.d("shouldOverrideUrlLoading, fail or cancel")
                }
                // The default result lets the WebView go on loading every URL, including one that
                // has just triggered onPaymentSuccess.
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The spinner is looked up through the fragment's current view with safe calls, so
                // a page that finishes after the view is gone changes nothing. Once hidden, the
                // spinner is not shown again for later pages.
                this@WebPaymentFragment.view?.findViewById<CircularProgressView>(R.id.progressBar)?.setVisible(false)
            }
        }
        // JavaScript is switched on before loadUrl, so the first page already runs with it.
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webView).loadUrl(arguments?.getString(URL_EXTRA))
    }

    private fun onPaymentSuccess() {
        Timber.d("onPaymentSuccess")
        // The pop happens before navigation, so goWebPaymentApproved works on the stack with its
        // top entry already removed.
        fragmentManager!!.popBackStack()

        with(menuController.navigationController) {
            // A missing flag falls back to false, which sends the approved screen down its booking
            // completion path.
            goWebPaymentApproved(arguments?.getBoolean(EXTRA_FROM_SHOP) ?: false)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.PAYMENT)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // The keyboard is hidden whenever this page leaves the foreground, so it does not stay
        // open over whatever is shown next.
        activity?.hideKeyboard()
    }

    override fun isDrawerEnabled(): Boolean = false
}
