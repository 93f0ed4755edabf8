/*
 * Builds the forgot-password screen variant that paints its root with the brand color and drives a
 * circular progress button through the request states. onViewCreated routes the back key and the
 * back icon to navigation and sets up the button. A click checks the input, starts the spinner and
 * calls makeRequest from the base class. The outcome comes back through onForgotRequestSuccess or
 * onForgotRequestError. Each of these first moves the button to its success or error state and
 * then hands over to the base handling.
 */
package com.ralvevex.app12931.fragment.account.forgotpassword

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.view.cpb.CircularProgressButton
import timber.log.Timber

class BlueberryForgotPasswordFragment : BaseForgotPasswordFragment() {

    companion object {

        fun newInstance() = BlueberryForgotPasswordFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView.setBackgroundColor(menuController.brandColor)

        view.apply {
            // The view has to be focusable and focused, or the key listener never receives the
            // back key.
            isFocusableInTouchMode = true
            requestFocus()
            // The hardware back key goes to login and consumes the event. Returning false for any
            // other key leaves it for normal handling.
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loginNavigationController.goLogin()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
        }

        val backIcon = requireView().findViewById<ImageView>(R.id.backBtn)
        // The back icon goes to sign-in, while the hardware back key goes to login.
        backIcon.setOnClickListener { loginNavigationController.goSignIn() }

        val forgotPasswordBtn = requireView().findViewById<CircularProgressButton>(R.id.forgotPasswordButton)
        forgotPasswordBtn.apply {
            setIndeterminateProgressMode(true)
            setFilledStyle(Color.WHITE)
            setTextColor(brandColor)
            setOnClickListener { onForgotPasswordClicked() }
        }
    }

    private fun onForgotPasswordClicked() {
        Timber.d("onForgotPasswordClicked")

        // If the input is not valid, the button stays idle and no request is sent.
        if (validationHelper.isValid()) {
            val forgotPasswordBtn = requireView().findViewById<CircularProgressButton>(R.id.forgotPasswordButton)
            forgotPasswordBtn.setProgressStart()
            makeRequest()
        }
    }

    override fun onForgotRequestSuccess() {
        val forgotPasswordBtn = requireView().findViewById<CircularProgressButton>(R.id.forgotPasswordButton)
        forgotPasswordBtn.setProgressSuccess()

        super.onForgotRequestSuccess()
    }

    override fun onForgotRequestError(errorId: Int?, errorMsg: String) {
        val forgotPasswordBtn = requireView().findViewById<CircularProgressButton>(R.id.forgotPasswordButton)
        forgotPasswordBtn.setProgressError()

        super.onForgotRequestError(errorId, errorMsg)
    }

    override fun initBackToSignInSuffix() {
        val backBtnSuffix = requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix)
        // The underline is added to the suffix's existing paint flags rather than replacing them,
        // and the result is kept in suffixPaintFlag instead of being set on the view here.
        suffixPaintFlag = backBtnSuffix.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun layoutRes() = R.layout.fragment_blueberry_forgot_password
}
