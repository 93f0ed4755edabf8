/*
 * Substance variant of BaseOgiView for news og tags: it changes nothing but the layout resource
 * returned by getLayoutId.
 */
package com.ralvevex.app12931.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseOgiView

class SubstanceOgiView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseOgiView(context, attrs, defStyleAttr) {
    override fun getLayoutId(): Int = R.layout.og_tag_news_substance_layout
}
