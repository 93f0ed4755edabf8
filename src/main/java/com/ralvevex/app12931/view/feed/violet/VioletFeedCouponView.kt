/*
 * Violet-styled coupon card that uses its own layout. After the base binding, it gives the copy
 * button a background built from the menu's brand gradient.
 */
package com.ralvevex.app12931.view.feed.violet

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg
import com.ralvevex.app12931.view.feed.BaseFeedCouponView

class VioletFeedCouponView : BaseFeedCouponView {

    @JvmOverloads
    constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr)

    override fun getLayoutId(): Int =
        R.layout.feed_coupon_violet_layout

    /**
     * Runs after super.bindModel, so the gradient background replaces any background the base set,
     * on every bind.
     */
    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        copyBtn.background = substanceButtonBg(resources, menuController.brandGradient)
    }
}
