/*
 * Comment view that reuses all of BaseCommentView's binding and only supplies the
 * comment_layout_blueberry layout.
 */
package com.ralvevex.app12931.view.comment

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app12931.R
import kotlin.jvm.JvmOverloads

class EssentialCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseCommentView(R.layout.comment_layout_blueberry, context, attrs, defStyleAttr)
