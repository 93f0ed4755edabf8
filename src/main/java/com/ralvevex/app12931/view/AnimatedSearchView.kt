/*
 * A FrameLayout built in code that holds a single-line EditText and a close icon. open() makes the
 * view visible, scales it horizontally from nothing to full width, focuses the field and shows the
 * keyboard. The close icon clears the text, hides the keyboard and shrinks the view back to
 * nothing. Each listener is held in a single slot, so calling a setter again replaces the earlier
 * listener.
 */
package com.ralvevex.app12931.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * A search field that slides open over the toolbar. Each change of its text is reported; closing
 * it clears the text (reported as an empty query) and reports the closed state.
 */
class AnimatedSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val editText = EditText(context).apply {
        setSingleLine()
        hint = context.getString(android.R.string.search_go)
    }
    private val closeButton = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
    }
    private var onTextChange: ((String) -> Unit)? = null
    private var onOpenStateChanged: ((Boolean) -> Unit)? = null

    val text: String
        get() = editText.text.toString()

    init {
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // This fires after every edit, including the setText("") in close(). The text
                // listener therefore gets "" before the closed state is reported.
                onTextChange?.invoke(s?.toString() ?: "")
            }
        })
        closeButton.setOnClickListener { close() }
    }

    fun setOnTextChange(listener: (String) -> Unit) {
        onTextChange = listener
    }

    fun setOnOpenStateChanged(listener: (Boolean) -> Unit) {
        onOpenStateChanged = listener
    }

    fun open() {
        visibility = View.VISIBLE
        // Resetting the scale to 0 makes every open grow from nothing, whatever scale an earlier
        // close left behind.
        scaleX = 0f
        animate().scaleX(1f).setDuration(ANIMATION_DURATION_MS).start()
        editText.requestFocus()
        // The field is focused first so the keyboard opens for it.
        inputMethodManager().showSoftInput(editText, 0)
        onOpenStateChanged?.invoke(true)
    }

    private fun close() {
        editText.setText("")
        inputMethodManager().hideSoftInputFromWindow(windowToken, 0)
        // The view becomes GONE only when the shrink animation ends, so it stays visible while it
        // shrinks. The closed state is reported at once, before the animation finishes.
        animate().scaleX(0f).setDuration(ANIMATION_DURATION_MS).withEndAction { visibility = View.GONE }.start()
        onOpenStateChanged?.invoke(false)
    }

    private fun inputMethodManager() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    private companion object {
        const val ANIMATION_DURATION_MS = 200L
    }
}
