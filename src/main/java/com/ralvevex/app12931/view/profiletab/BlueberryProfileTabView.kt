/*
 * Blueberry profile tab that shows selection by recoloring. setSelected and setDefault each pass
 * one card color and three color resources to initViews. initViews paints the card, tints the
 * icon, and colors the divider, title and counter.
 */
package com.ralvevex.app12931.view.profiletab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.settings.brandgradient.BrandGradient
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.extension.android.setBackgroundColorRes
import com.ralvevex.app12931.util.extension.android.setTextColorRes
import kotlin.jvm.JvmOverloads

class BlueberryProfileTabView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseProfileTabView(context, attrs, defStyle) {

    private lateinit var iconView: ImageView
    private lateinit var dividerView: View

    override fun getLayoutId(): Int = R.layout.profile_tab_blueberry

    // This runs after the base init has inflated profile_tab_blueberry, so the icon and divider
    // views already exist here.
    init {
        iconView = findViewById(R.id.icon)
        dividerView = findViewById(R.id.divider)
    }

    override fun setSelected() {
        // A brandColor of 0 counts as unset and falls back to blueberry_blue_color. Any other
        // value is used as-is for the selected card.
        initViews(
            if (brandColor != 0) brandColor else ContextCompat.getColor(context, R.color.blueberry_blue_color),
            android.R.color.white,
            android.R.color.white,
            android.R.color.white
        )
    }

    override fun setDefault() {
        initViews(
            ContextCompat.getColor(context, android.R.color.white),
            R.color.text_blue_grey_2,
            R.color.background_light_gray,
            R.color.text_dark_blue_grey
        )
    }

    // The first argument is an already resolved color int, while the other three are color
    // resource ids. Callers must not mix the two kinds up.
    private fun initViews(@ColorInt cardBackgroundColor: Int, @ColorRes iconColorRes: Int,
                          @ColorRes dividerColorRes: Int, @ColorRes textColorRes: Int
    ) {
        root.setCardBackgroundColor(cardBackgroundColor)
        // The current icon drawable is tinted with the resolved icon color.
        colorizeDrawable(iconView.drawable, ContextCompat.getColor(context, iconColorRes))
        dividerView.setBackgroundColorRes(dividerColorRes)
        // The title and counter always share one text color.
        titleView.setTextColorRes(textColorRes)
        counterView.setTextColorRes(textColorRes)
    }

    override fun setIcon(iconId: Int) {
        iconView.setImageDrawable(ContextCompat.getDrawable(iconView.context, iconId))
    }

    override fun setCardGradientBackground(brandGradient: BrandGradient) {
    }

}
