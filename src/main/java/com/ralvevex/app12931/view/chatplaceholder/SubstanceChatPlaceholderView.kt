/*
 * Placeholder with the substance layout. Only the gradient setColor overload styles its button.
 * The solid-color overload recolors just the spinner, leaving the button and icon as inflated.
 */
package com.ralvevex.app12931.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.settings.brandgradient.BrandGradient
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg

class SubstanceChatPlaceholderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
        ) : BaseChatPlaceholderView(context, attrs, defStyleAttr) {

    override fun setButtonColor(gradient: BrandGradient) {
        // Builds the button background from the whole gradient, not just its first color.
        button.background = substanceButtonBg(resources, gradient)
    }

    override fun setButtonColor(color: Int) {

    }

    override val layoutRes: Int
        get() = R.layout.layout_substance_chat_placeholder

}
