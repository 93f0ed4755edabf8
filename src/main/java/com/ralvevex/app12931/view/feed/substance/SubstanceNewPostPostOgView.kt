/*
 * Substance variant of the new-post og-tag view: it inherits all behaviour from BaseNewPostOgView
 * and supplies only its own layout through getLayoutId.
 */
package com.ralvevex.app12931.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseNewPostOgView

class SubstanceNewPostPostOgView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseNewPostOgView(context, attrs, defStyleAttr) {
    override fun getLayoutId(): Int = R.layout.og_tag_new_post_substance_layout
}
