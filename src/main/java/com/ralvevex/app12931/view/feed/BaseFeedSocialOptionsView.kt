package com.ralvevex.app12931.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.eventbus.feed.FeedLikeEvent
import com.ralvevex.app12931.model.eventbus.feed.FeedShareEvent
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.util.extension.android.setVisible

import org.greenrobot.eventbus.EventBus

/**
 * The like / comment / share bar under a feed post. Likes and shares are posted as
 * [FeedLikeEvent] and [FeedShareEvent] for the list screen to handle; comments open the
 * comments screen, the likes count opens the likers list.
 */
abstract class BaseFeedSocialOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @get:DrawableRes
    protected abstract val likedDrawable: Int

    @get:DrawableRes
    protected abstract val unlikedDrawable: Int

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /** The big heart shown over the post's media when it is liked; absent for posts without media. */
    var animatedLikeView: ImageView? = null

    private var likeAnimation: Animation? = null
    private lateinit var menuController: MenuController
    private lateinit var feedModel: FeedModel

    private val likeButton: ImageView
    private val likesCount: TextView
    private val commentsButton: View
    private val commentsCount: TextView
    private val likesContainer: View
    private val commentsContainer: View

    init {
        orientation = HORIZONTAL
        View.inflate(context, getLayoutId(), this)
        likeButton = findViewById(R.id.like_button)
        likesCount = findViewById(R.id.likes_count)
        commentsButton = findViewById(R.id.comments_button)
        commentsCount = findViewById(R.id.comments_count)
        likesContainer = findViewById(R.id.likes_container)
        commentsContainer = findViewById(R.id.comments_container)

        likeButton.setOnClickListener { toggleLike() }
        likesCount.setOnClickListener { feedModel.id?.let { menuController.navigationController.goFeedLikes(it) } }
        commentsButton.setOnClickListener { menuController.navigationController.goComments(feedModel) }
        findViewById<View>(R.id.share_button).setOnClickListener { EventBus.getDefault().post(FeedShareEvent(feedModel)) }
    }

    /** Same as assigning animatedLikeView; callers use both forms. */
    @JvmName("attachAnimatedLikeView")
    fun setAnimatedLikeView(animatedLikeView: ImageView) {
        this.animatedLikeView = animatedLikeView
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    fun setLikeAnimation(likeAnimation: Animation?) {
        this.likeAnimation = likeAnimation
    }

    fun setCommentsAndLikeVisibility(visible: Boolean) {
        likesContainer.setVisible(visible)
        commentsContainer.setVisible(visible)
    }

    fun bindModel(model: FeedModel) {
        feedModel = model
        likeButton.setImageResource(if (model.isLiked) likedDrawable else unlikedDrawable)
        likeButton.isEnabled = !model.isLikeBlocked
        likesCount.text = model.likesCount.toString()
        commentsCount.text = model.commentsCount.toString()
    }

    /** A like toggled here is shown at once; the list screen sends the request and blocks repeats. */
    private fun toggleLike() {
        if (feedModel.isLikeBlocked) return
        feedModel.isLiked = !feedModel.isLiked
        feedModel.likesCount += if (feedModel.isLiked) 1 else -1
        if (feedModel.isLiked) {
            animatedLikeView?.let { view -> likeAnimation?.let { view.startAnimation(it) } }
        }
        bindModel(feedModel)
        EventBus.getDefault().post(FeedLikeEvent(feedModel))
    }
}
