/*
 * Fetches the feedback questions of a given type and posts answers, as Retrofit calls that return
 * Deferred results.
 */
package com.ralvevex.app12931.component.network.api

import com.ralvevex.app12931.model.feedback.AnswerModel
import com.ralvevex.app12931.model.feedback.feedbackmodel.FeedbackModel

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface FeedbackApi {

    /**
     * questionsType is sent as a path segment, so 2 gives Feedback/App/2.
     */
    @GET("Feedback/App/{type}")
    fun getQuestions(@Path("type") questionsType: Int): Deferred<List<FeedbackModel>>

    @POST("Answer/Create")
    fun sendAnswer(@Body body: AnswerModel): Deferred<ResponseBody>
}
