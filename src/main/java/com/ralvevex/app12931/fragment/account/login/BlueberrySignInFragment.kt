/*
 * Provides the sign-in screen variant that uses a circular progress button for login and the brand
 * color as its background. The base sign-in fragment runs the flow. This class supplies only the
 * layout resource, the login button, the background color and an underlined sign-up suffix.
 */
package com.ralvevex.app12931.fragment.account.login

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.fragment.account.OnLoginCompletedListener
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.view.cpb.CircularProgressButton

class BlueberrySignInFragment : BaseSignInFragment() {

    companion object {
        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener?): BlueberrySignInFragment {
            // The completion listener is set straight on the new instance rather than passed
            // through fragment arguments.
            return BlueberrySignInFragment().also {
                it.onLoginCompletedListener = onLoginCompletedListener
            }
        }
    }

    private val loginBtnView: CircularProgressButton by view(R.id.login_btn)

    override fun getLoginBtn() = loginBtnView

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        rootViewLl.setBackgroundColor(menuController.brandColor)
    }

    override fun initSuffixStyle() {
        val goToSignUp = requireView().findViewById<TextView>(R.id.goToSignUpBtnSuffix)
        // The underline is added to the sign-up suffix's existing paint flags, and the result is
        // kept in suffixPaintFlag.
        suffixPaintFlag = goToSignUp.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun getLayoutRes() = R.layout.fragment_login_blueberry
}
