/*
 * Opens an attachment's URL in a WebView that fills the screen. startMe passes attachment.url as
 * an extra. onCreate enables JavaScript, sets a WebChromeClient and loads the URL. onDestroy
 * destroys the WebView before the activity itself is torn down.
 */
package com.ralvevex.app12931.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseActivity
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import com.ralvevex.app12931.util.extension.android.view

/**
 * Opens a hosted video (an attachment with a URL, e.g. YouTube) in a full-screen WebView.
 */
class FullscreenWebViewActivity : BaseActivity() {

    companion object {
        private const val URL_EXTRA = "URL_EXTRA"

        fun startMe(context: Context, attachment: ServerAttachment) {
            val intent = Intent(context, FullscreenWebViewActivity::class.java)
            intent.putExtra(URL_EXTRA, attachment.url)
            context.startActivity(intent)
        }
    }

    private val webView: WebView by view(R.id.webView)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_web_view)
        // JavaScript is switched on before loadUrl so scripts on the first page already run.
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = WebChromeClient()
        webView.loadUrl(intent.getStringExtra(URL_EXTRA))
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy, so it releases its resources while the
        // activity still exists.
        webView.destroy()
        super.onDestroy()
    }
}
