/*
 * Substance-style coupon feed item: after the inherited binding runs, it restyles the copy button
 * with a background built from the brand gradient.
 */
package com.ralvevex.app12931.view.feed.substance

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg
import com.ralvevex.app12931.view.feed.BaseFeedCouponView

class SubstanceFeedCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_coupon_substance_layout

    override fun bindModel(model: FeedModel) {
        // The background is set again on every bind, after super, so it follows the current
        // brandGradient.
        super.bindModel(model)
        copyBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }
}
