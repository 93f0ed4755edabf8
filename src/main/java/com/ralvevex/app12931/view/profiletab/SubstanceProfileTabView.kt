/*
 * Substance profile tab that signals selection through the root card's selected state and a text
 * color switch. Its background comes from a brand gradient built by substanceTabViewBg.
 */
package com.ralvevex.app12931.view.profiletab

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.ColorRes
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.settings.brandgradient.BrandGradient
import com.ralvevex.app12931.util.extension.android.setTextColorRes
import com.ralvevex.app12931.util.stylefactory.substanceTabViewBg
import kotlin.jvm.JvmOverloads

class SubstanceProfileTabView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseProfileTabView(context, attrs, defStyle) {

    override fun getLayoutId(): Int = R.layout.profile_tab_substance

    override fun setSelected() {
        initViews(true,  R.color.substance_profile_black_text)
    }

    override fun setDefault() {
        initViews(false, android.R.color.white)
    }

    private fun initViews(cardSelected: Boolean, @ColorRes textColorRes: Int) {
        // Selection is stored on the root card's selected state. The title and counter use dark
        // text when selected and white text otherwise.
        root.isSelected = cardSelected
        titleView.setTextColorRes(textColorRes)
        counterView.setTextColorRes(textColorRes)
    }

    override fun setIcon(iconId: Int) {

    }

    override fun setCardGradientBackground(brandGradient: BrandGradient) {
        // Replaces the whole root background with a gradient oriented from top-left to
        // bottom-right.
        root.background = substanceTabViewBg(resources, brandGradient, GradientDrawable.Orientation.TL_BR)
    }

}
