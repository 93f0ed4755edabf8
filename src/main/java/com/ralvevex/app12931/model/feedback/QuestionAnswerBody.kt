package com.ralvevex.app12931.model.feedback

import com.google.gson.annotations.SerializedName

/**
 * cuId is the id of the account that answers.
 */
data class QuestionAnswerBody(
        @SerializedName("answer") val answer: String,
        @SerializedName("questionId") val questionId: Int,
        @SerializedName("cuId") val cuId: Int
)
