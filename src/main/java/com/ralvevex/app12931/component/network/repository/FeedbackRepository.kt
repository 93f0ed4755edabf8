/*
 * Fetches feedback questions for a chosen target and sends the user's answers. Both FeedbackApi
 * calls go through the shared request helpers with the injected tokenErrorHandler, and outcomes
 * reach the caller only through the success and failure callbacks.
 */
package com.ralvevex.app12931.component.network.repository

import com.ralvevex.app12931.component.network.TokenErrorHandler
import com.ralvevex.app12931.component.network.api.FeedbackApi
import com.ralvevex.app12931.model.feedback.AnswerModel
import com.ralvevex.app12931.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app12931.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app12931.util.extension.runAsync
import com.ralvevex.app12931.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

class FeedbackRepository(
        private val feedbackApi: FeedbackApi,
        private val tokenErrorHandler: TokenErrorHandler
) {

    fun getQuestions(
            questionsType: FeedbackTarget,
            coroutineContext: CoroutineContext,
            onSuccess: (List<FeedbackModel>) -> Unit,
            onFailed: (Int, String?) -> Unit
    ) {
        // The FeedbackTarget is not sent itself; its value property is passed to getQuestions.
        feedbackApi.getQuestions(questionsType.value).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun sendAnswers(
            body: AnswerModel,
            coroutineContext: CoroutineContext,
            onSuccess: () -> Unit,
            onFailed: (Int, String?) -> Unit
    ) {
        // Despite the plural method name, this makes a single sendAnswer call carrying the whole
        // AnswerModel, and onSuccess only signals completion.
        feedbackApi.sendAnswer(body).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

}
