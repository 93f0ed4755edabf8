/*
 * Binds a text-only feed row: after the base class binds the shared parts, the post's description
 * goes into an expandable text view.
 */
package com.ralvevex.app12931.view.feed

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.view.ExpandableTextView

/**
 * Feed row with only the post's text.
 */
abstract class BaseFeedTextOnlyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseFeedView(context, attrs, defStyleAttr) {

    private val commentView: ExpandableTextView by view(R.id.comment)

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        commentView.text = model.description
        // Runs after the text is set, so the restored expand state applies to this model's
        // description.
        commentView.restoreExpand()
    }
}
