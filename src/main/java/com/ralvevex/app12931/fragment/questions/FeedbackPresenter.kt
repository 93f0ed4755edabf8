/*
 * Sends feedback answers through the repository taken from the menu controller, and hands the
 * view's success and error methods to it as callbacks.
 */
package com.ralvevex.app12931.fragment.questions

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.network.repository.FeedbackRepository
import com.ralvevex.app12931.model.feedback.AnswerModel

class FeedbackPresenter(view: FeedbackDialogFragment, menuController: MenuController)
    : FeedbackContract.Presenter() {

    private val view: FeedbackContract.View = view
    private val feedbackRepository: FeedbackRepository = menuController.feedbackRepository

    override fun sendFeedback(answerModel: AnswerModel) {
        // The view's methods are passed as bound references, so the repository reports its result
        // straight to the view without returning through this presenter.
        feedbackRepository.sendAnswers(answerModel, coroutineContext, view::onSendFeedbackSuccess, view::showErrorMessage)
    }
}
