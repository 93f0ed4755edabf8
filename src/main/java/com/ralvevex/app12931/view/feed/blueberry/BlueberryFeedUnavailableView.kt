/*
 * Blueberry unavailable-post row. It supplies its layout, and when the base class calls
 * initLoginButton during binding, it colours the login button's text with the brand colour.
 */
package com.ralvevex.app12931.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.feed.BaseFeedUnavailableView

class BlueberryFeedUnavailableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseFeedUnavailableView(context, attrs, defStyleAttr) {

    override fun initLoginButton(loginButton: TextView) {
        loginButton.setTextColor(menuController.brandColor)
    }

    override fun getLayoutId() = R.layout.feed_unavailable_blueberry_layout
}
