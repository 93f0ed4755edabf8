/*
 * Violet variant of BaseOgiView. Its only change is getLayoutId, which returns the violet og tag
 * news layout.
 */
package com.ralvevex.app12931.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseOgiView
import kotlin.jvm.JvmOverloads

class VioletOgiView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseOgiView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.og_tag_news_violet_layout

}
