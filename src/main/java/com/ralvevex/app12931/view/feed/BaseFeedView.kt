/*
 * Base for a feed row: a vertical LinearLayout that inflates the subclass layout, finds the
 * optional user-info header and open-graph preview, and then runs the init() hook. Callers chain
 * setMenuController and setLikeAnimation before bindModel. bindModel then passes the model,
 * controller and animation down to each child view that exists. socialOptionsView is not looked up
 * here, so it is bound only if a subclass or caller assigns it.
 */
package com.ralvevex.app12931.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.feed.FeedModel

abstract class BaseFeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected var userInfoView: BaseFeedUserInfoView? = null

    protected var ogiView: BaseOgiView? = null

    var socialOptionsView: BaseFeedSocialOptionsView? = null

    protected var likeAnimation: Animation? = null
    protected lateinit var menuController: MenuController
    protected lateinit var feedModel: FeedModel

    init {
        orientation = VERTICAL
        View.inflate(context, getLayoutId(), this)

        // Both lookups give null when the layout lacks the id, and bindModel then skips that
        // child.
        userInfoView = findViewById(R.id.user_info)
        ogiView = findViewById(R.id.ogi_view)

        // This runs inside the constructor, so overrides of init() cannot rely on their own
        // class's property initializers.
        init()
    }

    protected open fun init() {}

    fun setMenuController(menuController: MenuController): BaseFeedView {
        this.menuController = menuController
        return this
    }

    fun setLikeAnimation(likeAnimation: Animation): BaseFeedView {
        this.likeAnimation = likeAnimation
        return this
    }

    @CallSuper
    open fun bindModel(model: FeedModel) {
        feedModel = model
        // The controller is set before the child's bindModel because that method reads
        // menuController for image downloading.
        userInfoView?.apply {
            setMenuController(this@BaseFeedView.menuController)
            bindModel(model)
        }
        socialOptionsView?.apply {
            // Passes null if setLikeAnimation was never called.
            setLikeAnimation(this@BaseFeedView.likeAnimation)
            setMenuController(this@BaseFeedView.menuController)

            // The setting is negated: hideCommentsAndLikes true means comments and likes are
            // hidden.
            val showCommentsAndLikes = !this@BaseFeedView.menuController.appConfigStorage.appSettings.hideCommentsAndLikes
            setCommentsAndLikeVisibility(showCommentsAndLikes)
            bindModel(model)
        }
        ogiView?.apply {
            bindModel(model.openGraph)
            // feedModel is read at click time, so the latest bound model is used. it is the
            // clicked view cast to ImageView, and nothing happens when openGraph or its image is
            // null.
            setOnPhotoClickedListener {
                feedModel.openGraph?.image?.let { image -> menuController.navigationController.goImageFullScreen(it as ImageView, image) }
            }

        }
    }

}
