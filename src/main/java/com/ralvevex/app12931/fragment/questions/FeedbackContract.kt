/*
 * Defines the view and presenter pair for sending feedback answers: the presenter takes an
 * AnswerModel, and the view receives either a success call or an error as a string resource id or
 * a message.
 */
package com.ralvevex.app12931.fragment.questions

import androidx.annotation.StringRes

import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.model.feedback.AnswerModel

interface FeedbackContract {

    interface View {

        fun onSendFeedbackSuccess()

        fun showErrorMessage(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun sendFeedback(answerModel: AnswerModel)
    }
}
