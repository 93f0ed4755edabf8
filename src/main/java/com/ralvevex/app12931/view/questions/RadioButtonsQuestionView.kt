/*
 * Fills a radio group with one button per choice and reads the answer back from the checked
 * button's id.
 */
package com.ralvevex.app12931.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup

import com.ralvevex.app12931.model.feedback.RadioButtonModel

/**
 * A question answered by one of its choices; the answer is the picked choice's text (empty when
 * none is picked).
 */
class RadioButtonsQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseQuestionView(context, attrs, defStyleAttr) {

    private val radioGroup = RadioGroup(context)
    private var answers: List<RadioButtonModel> = emptyList()

    init {
        addView(radioGroup, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setAnswers(answers: List<RadioButtonModel>) {
        this.answers = answers
        radioGroup.removeAllViews()
        radioGroup.clearCheck()
        answers.forEachIndexed { index, model ->
            radioGroup.addView(RadioButton(context).apply {
                // Ids start at 1 because RadioGroup reports -1 when nothing is checked. Choice 0
                // gets id 1, and the answer getter subtracts 1 to get back to the index.
                id = index + 1
                text = model.text
            })
        }
    }

    /**
     * With nothing checked, -1 - 1 = -2, which getOrNull turns into an empty answer.
     */
    override val answer: String
        get() = answers.getOrNull(radioGroup.checkedRadioButtonId - 1)?.text.orEmpty()
}
