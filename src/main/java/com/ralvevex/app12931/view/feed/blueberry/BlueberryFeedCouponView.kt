/*
 * Blueberry coupon feed row with its own layout. After the base class binds the coupon, it colours
 * the copy button's text with the brand colour.
 */
package com.ralvevex.app12931.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseFeedCouponView

class BlueberryFeedCouponView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseFeedCouponView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_coupon_blueberry_layout

    override fun bindModel(model: com.ralvevex.app12931.model.feed.FeedModel) {
        super.bindModel(model)
        copyBtn.setTextColor(menuController.brandColor)
    }
}
