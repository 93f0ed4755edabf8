/*
 * Binds a feed entry with several attachments: its comment text and a collage of the attachments.
 * init finds the comment, collage and ogi views after the superclass setup. bindModel relies on
 * those fields, so it must follow init.
 */
package com.ralvevex.app12931.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.view.ExpandableTextView
import com.ralvevex.app12931.view.collage.BaseCollageView

abstract class BaseFeedMultipleView : BaseFeedView {

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr)

    private lateinit var commentView: ExpandableTextView
    private lateinit var baseCollageView: BaseCollageView

    override fun init() {
        super.init()
        commentView = findViewById(R.id.comment)
        // Throws ClassCastException if the view with this id is not a BaseCollageView.
        baseCollageView = findViewById<View>(R.id.collage_view) as BaseCollageView
        ogiView = findViewById(R.id.ogi_view)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        commentView.text = model.description
        // The collage gets the menu controller before its attachments on every bind.
        baseCollageView.setMenuController(menuController)
        baseCollageView.setAttachments(model.attachments)
        // Called once the new description is in place.
        commentView.restoreExpand()
    }
}
