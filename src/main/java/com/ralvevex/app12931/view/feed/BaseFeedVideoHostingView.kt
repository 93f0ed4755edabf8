/*
 * Base for feed rows that show a hosted video as a thumbnail with an expandable description.
 * bindModel runs the base binding first, which sets feedModel and menuController, and then fills
 * these views. Tapping the row opens the first attachment in FullscreenWebViewActivity.
 */
package com.ralvevex.app12931.view.feed

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.FullscreenWebViewActivity
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.view.ExpandableTextView

abstract class BaseFeedVideoHostingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    private val imageView by view<ImageView>(R.id.imageView)
    private val text by view<ExpandableTextView>(R.id.text)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        initWebView(model)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(model: FeedModel) {
        // A null attachments list gives null here, but an empty list makes first() throw, so
        // attachments must be null or non-empty.
        val attachment = model.attachments?.first()
        // The thumbnail is passed even when null, together with R.drawable.image_placeholder.
        menuController.imageDownloader.downloadArtyGeekImage(imageView, attachment?.thumbnail, R.drawable.image_placeholder)
        // feedModel is the same model, assigned by super.bindModel above.
        text.setText(feedModel.description)
        // The listener is replaced on each bind, so it always uses this model's attachment. A tap
        // does nothing unless both the attachment and its url are non-null.
        setOnClickListener {
            attachment ?: return@setOnClickListener
            attachment.url?.apply {
                FullscreenWebViewActivity.startMe(context, attachment)
            }
        }
    }

}
