package com.ralvevex.app12931.view.cpb

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

/**
 * A button that turns into a spinning circle while its request runs (setProgressStart) and back
 * into a button when it ends (setProgressSuccess / setProgressError). It can't be clicked while
 * the request runs.
 */
class CircularProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    private enum class State { IDLE, PROGRESS }

    private var state = State.IDLE
    private var idleText: CharSequence? = text
    private var indeterminateProgressMode = false
    private val progressDrawable = CircularProgressDrawable(context).apply {
        setStyle(CircularProgressDrawable.DEFAULT)
        callback = this@CircularProgressButton
    }

    /** Without it the progress state shows no spinner, only the disabled button. */
    fun setIndeterminateProgressMode(indeterminate: Boolean) {
        indeterminateProgressMode = indeterminate
    }

    /** Fills the button with the colour, with rounded corners. */
    fun setFilledStyle(color: Int) {
        background = GradientDrawable().apply {
            cornerRadius = resources.displayMetrics.density * 4
            setColor(color)
        }
    }

    fun setIdleText(text: CharSequence?) {
        idleText = text
        if (state == State.IDLE) setText(text)
    }

    fun setProgressStart() {
        if (state == State.PROGRESS) return
        idleText = text
        state = State.PROGRESS
        isClickable = false
        text = ""
        if (indeterminateProgressMode) {
            progressDrawable.setColorSchemeColors(currentTextColor)
            progressDrawable.start()
        }
        invalidate()
    }

    fun setProgressSuccess() = backToIdle()

    fun setProgressError() = backToIdle()

    private fun backToIdle() {
        state = State.IDLE
        progressDrawable.stop()
        isClickable = true
        text = idleText
        invalidate()
    }

    override fun verifyDrawable(who: android.graphics.drawable.Drawable): Boolean =
            who === progressDrawable || super.verifyDrawable(who)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (state == State.PROGRESS && indeterminateProgressMode) {
            val size = (height * 0.6f).toInt()
            val left = (width - size) / 2
            val top = (height - size) / 2
            progressDrawable.setBounds(left, top, left + size, top + size)
            progressDrawable.centerRadius = size / 2f - progressDrawable.strokeWidth
            progressDrawable.draw(canvas)
        }
    }
}
