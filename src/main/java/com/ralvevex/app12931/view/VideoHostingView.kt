package com.ralvevex.app12931.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ralvevex.app12931.model.file.ServerAttachmentType

/**
 * Plays a video of a hosting site (YouTube, Youku) in its embedded player.
 */
class VideoHostingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    /** A link that isn't a video of the site is opened as it is. */
    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(videoHost: String?, videoHostName: ServerAttachmentType) {
        videoHost ?: return
        settings.javaScriptEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        webViewClient = WebViewClient()
        webChromeClient = WebChromeClient()
        loadUrl(embedUrl(videoHost, videoHostName))
    }

    private fun embedUrl(link: String, host: ServerAttachmentType): String {
        val uri = Uri.parse(link)
        return when (host) {
            ServerAttachmentType.YOUTUBE -> {
                // youtube.com/watch?v=ID, youtu.be/ID or an embed link already
                val id = uri.getQueryParameter("v")
                        ?: uri.lastPathSegment.takeIf { uri.host?.contains("youtu.be") == true }
                id?.let { "https://www.youtube.com/embed/$it" } ?: link
            }
            ServerAttachmentType.YOUKU -> {
                // v.youku.com/v_show/id_ID.html
                val id = uri.lastPathSegment?.takeIf { it.startsWith("id_") }?.removePrefix("id_")?.substringBefore(".html")
                id?.let { "https://player.youku.com/embed/$it" } ?: link
            }
            else -> link
        }
    }
}
