/*
 * Adds a multi-line, sentence-capitalised text field under the question. answer is the field's
 * text trimmed of surrounding whitespace, so an answer of only spaces comes back empty.
 */
package com.ralvevex.app12931.view.questions

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText

/**
 * A question answered in the user's own words.
 */
class SimpleQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseQuestionView(context, attrs, defStyleAttr) {

    val editText = EditText(context).apply {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
    }

    init {
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override val answer: String
        get() = editText.text.toString().trim()

    /** A new question starts with an empty field. */
    override fun setQuestion(question: String?) {
        super.setQuestion(question)
        // Runs after the base sets the question text, so reusing the view for another question
        // drops the previous answer.
        editText.text.clear()
    }
}
