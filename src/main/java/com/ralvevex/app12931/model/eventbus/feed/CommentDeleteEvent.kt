/*
 * Wraps one CommentModel, and data-class equality compares events by that comment.
 */
package com.ralvevex.app12931.model.eventbus.feed

import com.ralvevex.app12931.model.comment.commentmodel.CommentModel

data class CommentDeleteEvent(val comment: CommentModel)
