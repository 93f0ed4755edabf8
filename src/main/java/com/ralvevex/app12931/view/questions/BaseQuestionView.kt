package com.ralvevex.app12931.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A feedback question: its text on top, the way to answer below. answer is what is sent.
 */
abstract class BaseQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val questionTv = TextView(context).apply {
        textSize = 16f
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
    }

    init {
        orientation = VERTICAL
        addView(questionTv)
    }

    abstract val answer: String

    open fun setQuestion(question: String?) {
        questionTv.text = question
    }
}
