/*
 * Violet-styled social options bar that supplies violet liked and unliked icons and its own
 * layout, and sets its own size when it is constructed.
 */
package com.ralvevex.app12931.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.annotation.DrawableRes

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.dp2px
import com.ralvevex.app12931.view.feed.BaseFeedSocialOptionsView

class VioletFeedSocialOptionsView : BaseFeedSocialOptionsView {

    @DrawableRes
    override val likedDrawable: Int = R.drawable.ic_feed_liked_violet

    @DrawableRes
    override val unlikedDrawable: Int = R.drawable.ic_feed_unliked_violet

    override fun getLayoutId(): Int =
        R.layout.feed_social_options_violet_layout

    @JvmOverloads
    constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        // 48dp is converted to pixels for the screen density. The bar fills the parent's width at
        // that fixed height, set as FrameLayout params.
        val height = dp2px(resources, 48f)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
    }
}
