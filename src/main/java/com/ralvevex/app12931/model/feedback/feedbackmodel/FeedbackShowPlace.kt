/*
 * Gson reads typeOfShow as "0" for BEFORE and "1" for AFTER.
 */
package com.ralvevex.app12931.model.feedback.feedbackmodel

import com.google.gson.annotations.SerializedName

enum class FeedbackShowPlace {

    @SerializedName("0")
    BEFORE,

    @SerializedName("1")
    AFTER
}
