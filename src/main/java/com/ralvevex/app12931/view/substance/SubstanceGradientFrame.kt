/*
 * Wraps content in a card on a gradient background, with a title and an optional subtitle. The
 * frame's own layout is inflated first, and child views added after that go into the
 * contentContainer card. Titles come from XML attributes at inflation or from setTitle later.
 */
package com.ralvevex.app12931.view.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.settings.brandgradient.BrandGradient
import com.ralvevex.app12931.model.settings.brandgradient.colors

class SubstanceGradientFrame @JvmOverloads constructor(
        context: Context, attrs:AttributeSet? = null, defStyle:Int = 0)
    : FrameLayout(context, attrs, defStyle) {

    init {
        View.inflate(context, R.layout.frame_substance_gradient, this)

        attrs?.let {
            val styledAttributes =
                    context.theme.obtainStyledAttributes(it, R.styleable.SubstanceGradientFrame, 0, 0)

            // Styleable indices: 0 is the subtitle, 1 is the title
            val subTitle = styledAttributes.getString(0)
            val title = styledAttributes.getString(1)

            setTitle(title, subTitle)
            // Returns the TypedArray to the system pool, so it must not be read after this call.
            styledAttributes.recycle()
        }
    }

    fun setTitle(titleText: String, subTitleText: String?) {
        findViewById<TextView>(R.id.title).text = titleText

        // A null or empty subtitle hides its view instead of leaving an empty line.
        if (subTitleText.isNullOrEmpty()) {
            findViewById<TextView>(R.id.subTitle).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.subTitle).text = subTitleText
        }
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // While init inflates the frame's layout, the card is not attached yet, so that layout
        // goes into the frame itself. Later children, including ones declared inside this frame in
        // XML, go into the card. The other addView overloads of ViewGroup also pass through this
        // method.
        if (findViewById<CardView>(R.id.contentContainer) == null) {
            super.addView(child, index, params)
        } else {
            findViewById<CardView>(R.id.contentContainer).addView(child, index, params)
        }
    }

    fun setGradient(gradient: BrandGradient) {
        // The gradient runs from the top-left corner to the bottom-right corner and covers the
        // root LinearLayout.
        val gradientColor = GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                gradient.colors()
        )

        findViewById<LinearLayout>(R.id.root).background = gradientColor
    }
}
