/*
 * Substance variant of the unavailable-feed view: it keeps BaseFeedUnavailableView's behaviour,
 * uses its own layout and restyles the login button.
 */
package com.ralvevex.app12931.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg
import com.ralvevex.app12931.view.feed.BaseFeedUnavailableView

class SubstanceFeedUnavailableView
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedUnavailableView(context, attrs, defStyleAttr) {

    override fun initLoginButton(loginButton: TextView) {
        // The background is rebuilt from menuController's current brand gradient on each call,
        // replacing any background the layout gave the button.
        loginButton.background = loginButton.resources.substanceButtonBg(menuController.brandGradient)
    }

    override fun getLayoutId(): Int = R.layout.feed_unavailable_substance_layout
}
