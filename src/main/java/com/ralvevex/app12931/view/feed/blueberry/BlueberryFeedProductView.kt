/*
 * Blueberry product feed row with its own layout and placeholder image. It paints the buy button's
 * background in the brand colour taken from menuController.
 */
package com.ralvevex.app12931.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.DrawableRes

import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseFeedProductView

class BlueberryFeedProductView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseFeedProductView(context, attrs, defStyleAttr) {

    override fun getLayoutId() = R.layout.feed_product_blueberry_layout

    @DrawableRes
    override fun getPlaceholderId(): Int = R.drawable.ic_blueberry_placeholder

    override fun initBuyButton(buyButton: TextView) {
        buyButton.setBackgroundColor(menuController.brandColor)
    }
}
