/*
 * Shows a sign-in screen in the substance style, built on BaseSignInFragment. It supplies its own
 * layout and uses the brand colour for the suffix. It returns no CircularProgressButton and wires
 * a plain login_btn instead. After the base view setup, it paints the root with the brand
 * gradient, makes the back arrow navigate to sign-in, and sends button clicks to
 * onMainButtonClicked. newInstance creates the fragment with its completion listener already set.
 */
package com.ralvevex.app12931.fragment.account.login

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

class SubstanceSignInFragment : BaseSignInFragment() {
    /**
     * No progress button is supplied; this layout's login_btn is set up in onViewCreated instead.
     */
    override fun getLoginBtn(): CircularProgressButton? =
        null
    override fun getLayoutRes(): Int =
        R.layout.fragment_login_substance

    override fun initSuffixStyle() {
        suffixColor = brandColor
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // Base setup runs first, and the styling below is applied after it.
        super.onViewCreated(root, savedInstanceState)

        requireView().findViewById<SubstanceGradientFrame>(R.id.gradientRootView).setGradient(menuController.brandGradient)

        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            loginNavigationController.goSignIn()
        }

        // Both lookups of login_btn are nullable with safe calls. A layout without that button
        // skips the styling and click wiring instead of failing.
        requireView().findViewById<Button?>(R.id.login_btn)?.background = substanceButtonBg(resources, menuController.brandGradient, GradientDrawable.Orientation.TL_BR)
        requireView().findViewById<Button?>(R.id.login_btn)?.setOnClickListener {
            onMainButtonClicked()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(onLoginCompletedListener: OnLoginCompletedListener?): SubstanceSignInFragment {
            // The listener is set inside apply, so the fragment is returned with it already
            // attached.
            return SubstanceSignInFragment().apply { this.onLoginCompletedListener = onLoginCompletedListener }
        }
    }
}
