/*
 * Defines a LinearLayout-based header whose setTextSize forwards a size to an optional name
 * TextView.
 */
package com.ralvevex.app12931.fragment.profile.myprofile.blueberry

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

class HeaderView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private var tvName: TextView? = null

    public fun setTextSize(size: Float) {
        // COMPLEX_UNIT_PX takes the size as raw pixels, not scaled by density or font settings.
        tvName?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
