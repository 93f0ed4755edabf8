/*
 * Fills the view from its left edge to a curved right edge, for an animated background. Setting
 * offset redraws the view, and onDraw turns offset into a shrink factor with cutoffFunction. It
 * then picks coefficients by bendDirection and rebuilds the one reused path on every draw.
 */
package com.ralvevex.app12931.view.animation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app12931.util.extension.android.isRtl

class WaveBackgroundView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
        ) : View(context, attrs, defStyleAttr) {

    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.CYAN
    }
    /**
     * Animation progress: below 0.9 the full bend is drawn, and at 1 the edge is flat.
     */
    var offset = 0f
        set(value) {
            field = value
            invalidate()
        }
    var bendDirection: BendDirection = BendDirection.END

    override fun setBackgroundColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val width = width.toFloat()
        val height = height.toFloat()
        // Mirrors around the center, so in RTL the fill starts at the right edge.
        if (isRtl())
            canvas.scale(-1f, 1f, width/2, height/2)
        // With offset 0.95, cutoff gives 0.5 and alpha 0.5. With END, the bottom point lands at
        // width minus 0.33*0.5*width, about 0.835 of width.
        val alpha = 1 - cutoffFunction(offset)
        val bendCoefficients = if (bendDirection == BendDirection.END)
            RIGHT_BENT_COEFFICIENTS
        else
            LEFT_BENT_COEFFICIENTS
        path.apply {
            reset()
            moveTo(0f, 0f)
            lineTo(width - width*bendCoefficients[0]*alpha, 0f)
            cubicTo(
                    width - width*bendCoefficients[1]*alpha, height/3,
                    width - width*bendCoefficients[2]*alpha, 2*height/3,
                    width - width*bendCoefficients[3]*alpha, height
            )
            lineTo(0f, height)
        }
        canvas.drawPath(path, paint)
    }

}
