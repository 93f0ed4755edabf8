/*
 * Builds the forgot-password screen variant that fills its root frame with the brand gradient and
 * styles a plain button with that same gradient. The back key returns to login and the back icon
 * is hidden. A click on the button calls makeRequest from the base class directly, with no
 * progress state in between.
 */
package com.ralvevex.app12931.fragment.account.forgotpassword

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg
import com.ralvevex.app12931.view.substance.SubstanceGradientFrame

class SubstanceForgotPasswordFragment : BaseForgotPasswordFragment() {

    companion object {

        fun newInstance() = SubstanceForgotPasswordFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.apply {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    loginNavigationController.goLogin()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
        }

        // This local rootView hides any inherited rootView inside this method, so only the
        // gradient frame gets the brand gradient.
        val rootView = requireView().findViewById<SubstanceGradientFrame>(R.id.forgotPasswordRoot)
        rootView.setGradient(menuController.brandGradient)

        val backIcon = requireView().findViewById<ImageView>(R.id.ivBack)
        // INVISIBLE, unlike GONE, keeps the icon's space in the layout, so the views around it do
        // not shift.
        backIcon.visibility = View.INVISIBLE

        val forgotPasswordBtn = requireView().findViewById<Button>(R.id.forgotPasswordBtn)
        forgotPasswordBtn.apply {
            background = substanceButtonBg(resources, menuController.brandGradient, GradientDrawable.Orientation.TL_BR)
            setOnClickListener { makeRequest() }
        }
    }

    override fun initBackToSignInSuffix() {
        // Here the sign-in suffix is tinted with the brand color instead of being underlined.
        suffixColor = brandColor
    }

    override fun layoutRes() = R.layout.fragment_substance_forgot_password
}
