/*
 * A feedback question with one choice among radioButtons; Parcelize writes the parcel code that
 * the Parcelable BaseQuestion requires.
 */
package com.ralvevex.app12931.model.feedback

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RadioQuestion(
        @SerializedName("radioQuestionId") val radioQuestionId: Int,
        @SerializedName("text") val text: String?,
        @SerializedName("radioButtons") val radioButtons: List<RadioButtonModel>
) : BaseQuestion()
