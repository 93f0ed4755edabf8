/*
 * Puts either a feed item or a gallery album file behind one like, count and share interface for
 * the comments screen. If feedModel is set it supplies id, liked and likesCount. If feedModel is
 * null, albumFile must be non-null, or reading id at construction throws.
 */
package com.ralvevex.app12931.fragment.comments

import androidx.fragment.app.Fragment

import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile

class LikableAndSharableViewModel(private val feedModel: FeedModel? = null,
                                  private val albumFile: AlbumFile? = null,
                                  private val presenter: CommentsContract.Presenter,
                                  private val fragment: Fragment) {

    private var likesOffset = 0
    val id: Int = feedModel?.id ?: albumFile!!.id

    var liked: Boolean
        get() = feedModel?.isLiked() ?: albumFile!!.isLiked()
        set(set) {
            feedModel?.setLiked(set)
            albumFile?.setLiked(set)
            presenter.requestToggleLike(id)
            if (set) {
                likesOffset++
            } else {
                likesOffset--
            }
            feedModel?.setLikesCount(feedModel.getLikesCount() + likesOffset)
            albumFile?.setAmountOfLikes(albumFile.getAmountOfLikes() + likesOffset)
            likesOffset = 0
        }

    val likesCount: Int
        get() = feedModel?.getLikesCount() ?: albumFile!!.getAmountOfLikes()

    fun share() {
        when {
            feedModel != null -> presenter.shareFeedItem(fragment, feedModel)
            albumFile != null -> presenter.shareGalleryItem(fragment, albumFile)
            else -> throw IllegalStateException("One of those options should be non null")
        }
    }
}
