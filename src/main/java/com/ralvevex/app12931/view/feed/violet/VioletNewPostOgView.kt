/*
 * Violet variant of the new-post og tag view. It overrides only getLayoutId, returning the violet
 * layout, and inherits the rest from BaseNewPostOgView.
 */
package com.ralvevex.app12931.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseNewPostOgView
import kotlin.jvm.JvmOverloads

class VioletNewPostOgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseNewPostOgView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int = R.layout.og_tag_new_post_violet_layout

}
