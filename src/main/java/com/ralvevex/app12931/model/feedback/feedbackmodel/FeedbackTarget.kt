package com.ralvevex.app12931.model.feedback.feedbackmodel

/**
 * What the questions are about; value goes into the request path.
 */
enum class FeedbackTarget(val value: Int) {
    PURCHASE(2)
}
