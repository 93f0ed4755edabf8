/*
 * A feed view holder that gives its feed view the supplied like animation once, when the holder is
 * built.
 */
package com.ralvevex.app12931.recycler.holder.feed

import android.view.View
import android.view.animation.Animation

import com.ralvevex.app12931.activity.menu.MenuController

open class LikeAnimationFeedViewHolder(root: View, likeAnimation: Animation, menuController: MenuController)
    : FeedViewHolder(root, menuController) {

    init {
        feedView.setLikeAnimation(likeAnimation)
    }
}
