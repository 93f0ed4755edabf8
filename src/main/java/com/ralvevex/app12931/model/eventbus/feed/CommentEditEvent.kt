/*
 * Holds one CommentModel, and two instances are equal whenever their wrapped comments are equal.
 */
package com.ralvevex.app12931.model.eventbus.feed

import com.ralvevex.app12931.model.comment.commentmodel.CommentModel

data class CommentEditEvent(val comment: CommentModel)
