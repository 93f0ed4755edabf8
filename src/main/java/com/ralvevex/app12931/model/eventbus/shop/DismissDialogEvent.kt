/*
 * Carries one FeedbackShowPlace; as a data class, its equality compares only that value.
 */
package com.ralvevex.app12931.model.eventbus.shop

import com.ralvevex.app12931.model.feedback.feedbackmodel.FeedbackShowPlace

data class DismissDialogEvent(val showPosition: FeedbackShowPlace)
