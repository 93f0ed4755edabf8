/*
 * Blueberry social-options row. It supplies its own layout and the two drawables that the base
 * class switches between, depending on whether the post is liked.
 */
package com.ralvevex.app12931.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes

import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseFeedSocialOptionsView

class BlueberryFeedSocialOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_social_options_blueberry_layout

    @DrawableRes
    override val likedDrawable: Int = R.drawable.ic_feed_liked

    @DrawableRes
    override val unlikedDrawable: Int = R.drawable.ic_feed_unliked
}
