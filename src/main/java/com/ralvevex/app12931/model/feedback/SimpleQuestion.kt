package com.ralvevex.app12931.model.feedback

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A question answered with free text.
 */
@Parcelize
data class SimpleQuestion(
        @SerializedName("simpleQuestionId") val simpleQuestionId: Int,
        @SerializedName("text") val text: String?
) : BaseQuestion()
