package com.ralvevex.app12931.view.feed

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.util.extension.android.view

/**
 * Shown in place of a post that only logged-in users may see; its button opens the login screen.
 */
abstract class BaseFeedUnavailableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        BaseFeedView(context, attrs, defStyleAttr) {

    private val loginButton: TextView by view(R.id.login_button)

    /** Styles the login button; menuController is set by then. */
    protected open fun initLoginButton(loginButton: TextView) {}

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        initLoginButton(loginButton)
        loginButton.setOnClickListener { menuController.navigationController.goLoginSignIn() }
    }
}
