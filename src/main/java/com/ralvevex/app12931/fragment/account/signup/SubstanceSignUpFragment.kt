/*
 * Another sign-up screen variant, with a gradient background and no progress button. onViewCreated
 * paints the root frame and the sign-up button with the brand gradient and hides the back arrow.
 * It also wires the button's click to onMainButtonClicked itself. getSignUpButton returns null, so
 * the base class gets no progress button here. initSuffixStyle sets the suffix color to brandColor
 * instead of a paint flag.
 */
package com.ralvevex.app12931.fragment.account.signup

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.fragment.account.OnLoginCompletedListener
import com.ralvevex.app12931.util.stylefactory.substanceButtonBg
import com.ralvevex.app12931.view.cpb.CircularProgressButton
import com.ralvevex.app12931.view.substance.SubstanceGradientFrame

class SubstanceSignUpFragment : BaseSignUpFragment() {
    companion object {
        @JvmStatic
        fun newInstance(listener: OnLoginCompletedListener): SubstanceSignUpFragment {
            return SubstanceSignUpFragment().apply {
                setOnLoginCompletedListener(listener)
            }
        }
    }

    override fun layoutRes() = R.layout.fragment_substance_signup

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SubstanceGradientFrame>(R.id.signUpRootLayout).setGradient(menuController.brandGradient)
        // INVISIBLE keeps the arrow's space in the layout, unlike GONE.
        requireView().findViewById<ImageView>(R.id.ivBack).visibility = View.INVISIBLE
        // The background comes from the brand gradient, drawn top-left to bottom-right.
        requireView().findViewById<Button>(R.id.signUpBtn)?.background = substanceButtonBg(resources, menuController.brandGradient, GradientDrawable.Orientation.TL_BR)

        requireView().findViewById<Button>(R.id.signUpBtn).apply {
            // Clicks go straight to onMainButtonClicked from the base class.
            setOnClickListener { onMainButtonClicked() }
        }
    }

    override fun initSuffixStyle() {
        // The suffix takes the brand color and gets no underline flag.
        suffixColor = brandColor
    }

    override fun getSignUpButton(): CircularProgressButton? =
        null
}
