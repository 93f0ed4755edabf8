/*
 * A menu entry made of an icon and a label, inflated from one layout whose views are looked up
 * once and kept.
 */
package com.ralvevex.app12931.view.substance

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ralvevex.app12931.R

class SubstanceMenuView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val iconView: ImageView
    private val textView: TextView

    init {
        View.inflate(context, R.layout.substance_menu_view, this)

        iconView = findViewById(R.id.icon)
        textView = findViewById(R.id.text)
    }

    /**
     * A null string is ignored, so the label keeps the text it already had.
     */
    fun setText(text: String?) {
        if (text != null) {
            textView.text = text
        }
    }

    /**
     * Takes a string resource id, which the TextView resolves itself.
     */
    fun setText(@StringRes text: Int) {
        textView.setText(text)
    }

    fun setIcon(@DrawableRes drawableRes: Int) {
        iconView.setImageResource(drawableRes)
    }
}
