/*
 * Substance-style product feed item: it picks its own layout, swaps in the substance placeholder
 * drawable, and styles the buy button that the base class passes to initBuyButton.
 */
package com.ralvevex.app12931.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg
import com.ralvevex.app12931.view.feed.BaseFeedProductView

class SubstanceFeedProductView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseFeedProductView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_product_substance_layout

    @DrawableRes
    override fun getPlaceholderId(): Int {
            return R.drawable.ic_substance_placeholder
        }

    /**
     * Only the background is changed; it is built from the brand gradient.
     */
    override fun initBuyButton(buyButton: TextView) {
        buyButton.background = substanceButtonBg(buyButton.resources, menuController.brandGradient)
    }
}
