/*
 * Dialog that shows either the privacy policy or the terms and conditions, chosen by a boolean
 * argument, with a single Cancel button and no title bar. onCreateDialog builds the AlertDialog
 * around an inflated text layout. onStart recolours the Cancel button, which getButton returns
 * only once the dialog is shown.
 */
package com.ralvevex.app12931.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ralvevex.app12931.R
import timber.log.Timber

class TermsAndConditionsFragment : DialogFragment() {

    companion object {
        val TAG: String = TermsAndConditionsFragment::class.java.simpleName

        private const val IS_POLICY_EXTRA = "IS_POLICY_EXTRA"

        /**
         * true selects the privacy policy text; false selects the terms and conditions.
         */
        fun newInstance(isPrivacyPolicy: Boolean): TermsAndConditionsFragment {
            val fragment = TermsAndConditionsFragment()
            val bundle = Bundle()
            bundle.putBoolean(IS_POLICY_EXTRA, isPrivacyPolicy)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Timber.d("onCreateDialog")
        val builder = AlertDialog.Builder(activity!!)
        builder.setNegativeButton(R.string.CANCEL) { dialog, _ -> dialog.dismiss() }

        val inflater = activity?.layoutInflater
        val dialogView = inflater?.inflate(R.layout.fragment_terms_and_conditions, null)
        val textView = dialogView?.findViewById<TextView>(R.id.terms_text)
        // Without arguments, the terms text is used. With arguments but no stored key, getBoolean
        // returns false, which also selects the terms.
        if (arguments != null) {
            val isPrivacyPolicy = this.arguments!!.getBoolean(IS_POLICY_EXTRA)
            textView?.setText(if (isPrivacyPolicy) R.string.PRIVACY_POLICY_TEXT else R.string.TERMS_AND_CONDITIONS_TEXT)
        } else {
            textView?.setText(R.string.TERMS_AND_CONDITIONS_TEXT)
        }
        builder.setView(dialogView)
        val dialog = builder.create()
        // Window features must be requested before the window's content is set, so this happens
        // before the dialog is shown.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        // super.onStart shows the dialog, so the negative button exists by this point. Calling
        // getButton before that would return null.
        val dialog = dialog as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"))
    }
}
