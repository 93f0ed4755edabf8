/*
 * Placeholder with the blueberry layout. Only the solid-color setColor overload styles its button
 * and icon. The gradient overload changes just the spinner, because its button hook does nothing.
 */
package com.ralvevex.app12931.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.settings.brandgradient.BrandGradient
import com.ralvevex.app12931.util.extension.android.colorizeDrawable
import com.ralvevex.app12931.util.stylefactory.filledRoundedButtonBg

class BlueberryChatPlaceholderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
        ) : BaseChatPlaceholderView(context, attrs, defStyleAttr) {

    override fun setButtonColor(color: Int) {
        // Gives the button a filled rounded background in the color.
        button.background = filledRoundedButtonBg(resources, color)
        // Tints the icon's current drawable to match the button.
        icon.drawable.colorizeDrawable(color)
    }

    override fun setButtonColor(gradient: BrandGradient) {

    }

    override val layoutRes: Int
        get() = R.layout.layout_blueberry_chat_placeholder

}
