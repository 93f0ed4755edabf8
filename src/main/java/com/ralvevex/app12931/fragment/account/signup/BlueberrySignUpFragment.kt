/*
 * A sign-up screen variant that gives BaseSignUpFragment its layout, a progress button found by
 * id, and brand styling. newInstance attaches the login listener when the fragment is created.
 * onViewCreated lets the base class set up first, then paints the root with the brand color.
 */
package com.ralvevex.app12931.fragment.account.signup

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.fragment.account.OnLoginCompletedListener
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.view.cpb.CircularProgressButton

class BlueberrySignUpFragment : BaseSignUpFragment() {
    companion object {
        @JvmStatic
        fun newInstance(listener: OnLoginCompletedListener): BlueberrySignUpFragment {
            return BlueberrySignUpFragment().apply {
                setOnLoginCompletedListener(listener)
            }
        }
    }

    /**
     * Found by id through the view delegate; getSignUpButton hands it to the base class.
     */
    private val signUpButtonView: CircularProgressButton by view(R.id.sign_up_btn)

    override fun getSignUpButton() = signUpButtonView

    override fun layoutRes() = R.layout.fragment_blueberry_signup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills the whole root layout with the brand color from menuController.
        rootLayout.setBackgroundColor(menuController.brandColor)
    }

    override fun initSuffixStyle() {
        val suffix = requireView().findViewById<TextView>(R.id.goToSignInBtnSuffix)
        // The bitwise OR keeps the suffix's existing paint flags and adds underline, so no earlier
        // text styling is dropped.
        suffixPaintFlag = suffix.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }
}
