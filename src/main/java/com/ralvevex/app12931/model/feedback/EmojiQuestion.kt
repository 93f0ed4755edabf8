/*
 * A feedback question answered by picking one of its EmojiVariant choices; Parcelize generates its
 * parcel code.
 */
package com.ralvevex.app12931.model.feedback

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class EmojiQuestion(
        @SerializedName("emojiQuestionId") val emojiQuestionId: Int,
        @SerializedName("text") val text: String?,
        @SerializedName("variants") val variants: List<EmojiVariant>
) : BaseQuestion()
