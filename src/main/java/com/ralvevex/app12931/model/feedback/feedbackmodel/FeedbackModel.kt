package com.ralvevex.app12931.model.feedback.feedbackmodel

import android.os.Parcelable
import com.ralvevex.app12931.model.feedback.EmojiQuestion
import com.ralvevex.app12931.model.feedback.RadioQuestion
import com.ralvevex.app12931.model.feedback.SimpleQuestion
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A set of feedback questions and when it is shown: before or after the action it belongs to.
 */
@Parcelize
data class FeedbackModel(
        @SerializedName("isActive") val isActive: Boolean,
        @SerializedName("typeOfShow") val typeOfShow: FeedbackShowPlace,
        @SerializedName("simpleQuestions") val simpleQuestions: List<SimpleQuestion> = emptyList(),
        @SerializedName("radioQuestions") val radioQuestions: List<RadioQuestion> = emptyList(),
        @SerializedName("emojiQuestions") val emojiQuestions: List<EmojiQuestion> = emptyList()
) : Parcelable
