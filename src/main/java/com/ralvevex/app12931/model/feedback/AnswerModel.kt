/*
 * Gson body wrapping a list of question answers under answers.
 */
package com.ralvevex.app12931.model.feedback

import com.google.gson.annotations.SerializedName

data class AnswerModel(
        @SerializedName("answers") val answers: List<QuestionAnswerBody>
)
