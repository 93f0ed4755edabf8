/*
 * Violet-styled product card that supplies its own layout and placeholder drawable. It styles the
 * buy button with a background built from the menu's brand gradient.
 */
package com.ralvevex.app12931.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg
import com.ralvevex.app12931.view.feed.BaseFeedProductView

class VioletFeedProductView : BaseFeedProductView {

    @DrawableRes
    override fun getPlaceholderId(): Int = R.drawable.ic_blueberry_placeholder

    override fun getLayoutId(): Int =
        R.layout.feed_product_violet_layout

    @JvmOverloads
    constructor (context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr)

    /**
     * Builds the drawable from the button's own resources, replacing any background the layout
     * gave it.
     */
    override fun initBuyButton(buyButton: TextView) {
        buyButton.background = substanceButtonBg(buyButton.resources, menuController.brandGradient)
    }
}
