/*
 * A horizontal bar inflated from a layout, with a like button, a like count and a share button,
 * all driven by the bound view model. bindEntity stores the model and draws its state. A tap on
 * like flips the model's liked flag and redraws; share is handed to the model. The animated heart
 * is optional and is supplied by another view through setAnimatedLikeView.
 */
package com.ralvevex.app12931.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.fragment.comments.LikableAndSharableViewModel

/**
 * Like and share bar of the comments screen, for a post or a gallery item alike. A like is shown
 * at once; the view model sends it.
 */
class CommentSocialOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val likeButton: ImageView
    private val likesCount: TextView
    private var animatedLikeView: ImageView? = null
    /**
     * Before bindEntity, every handler returns early or does nothing, because the entity is null.
     */
    private var entity: LikableAndSharableViewModel? = null

    init {
        orientation = HORIZONTAL
        View.inflate(context, R.layout.view_comment_social_options, this)
        likeButton = findViewById(R.id.like_button)
        likesCount = findViewById(R.id.likes_count)
        likeButton.setOnClickListener { toggleLike() }
        findViewById<View>(R.id.share_button).setOnClickListener { entity?.share() }
    }

    fun setAnimatedLikeView(animatedLikeView: ImageView) {
        this.animatedLikeView = animatedLikeView
    }

    fun bindEntity(entity: LikableAndSharableViewModel) {
        this.entity = entity
        showLikes()
    }

    private fun toggleLike() {
        val entity = entity ?: return
        // The count is read back from the model after the flip, so the number shown is whatever
        // the model reports once liked changes.
        entity.liked = !entity.liked
        if (entity.liked) {
            // The heart animation plays only when the item becomes liked, not when it is unliked.
            animatedLikeView?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.like_appear))
        }
        showLikes()
    }

    private fun showLikes() {
        val entity = entity ?: return
        likeButton.setImageResource(if (entity.liked) R.drawable.ic_feed_liked else R.drawable.ic_feed_unliked)
        likesCount.text = entity.likesCount.toString()
    }
}
