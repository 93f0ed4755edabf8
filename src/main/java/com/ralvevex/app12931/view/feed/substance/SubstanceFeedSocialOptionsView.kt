/*
 * Substance-style social options row: besides its layout, it supplies two fixed drawable resources
 * for the liked and unliked states, and BaseFeedSocialOptionsView uses them.
 */
package com.ralvevex.app12931.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.DrawableRes

import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseFeedSocialOptionsView

class SubstanceFeedSocialOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseFeedSocialOptionsView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_social_options_substance_layout

    override val likedDrawable: Int
        @DrawableRes
        get() = R.drawable.ic_feed_liked

    override val unlikedDrawable: Int
        @DrawableRes
        get() = R.drawable.ic_feed_unliked
}
