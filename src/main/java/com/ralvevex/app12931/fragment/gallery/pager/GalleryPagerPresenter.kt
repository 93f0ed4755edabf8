/*
 * Carries out the pager contract by sending like and share requests to the gallery repository
 * taken from the menu controller, running them in the presenter's coroutine context, and it hands
 * page-number storage to the same repository.
 */
package com.ralvevex.app12931.fragment.gallery.pager

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.network.repository.GalleryRepository
import com.ralvevex.app12931.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import timber.log.Timber

class GalleryPagerPresenter(
    private val view: GalleryPagerContract.View,
    menuController: MenuController
) : GalleryPagerContract.Presenter() {

    private val galleryRepository: GalleryRepository = menuController.galleryRepository

    override fun requestToggleLike(itemId: Int) {
        Timber.d("requestToggleLike")
        // Success and error go straight to the view's callbacks.
        galleryRepository.toggleAlbumItemLike(
            ToggleAlbumItemLikeModel(itemId), coroutineContext,
            view::onToggleLikeSuccess,
            view::onToggleLikeError
        )
    }

    override fun requestIncrementAmountOfShares(itemId: Int) {
        Timber.d("requestIncrementAmountOfShares")
        // Both callbacks are empty, so the share result and any failure are ignored.
        galleryRepository.incrementAmountOfShares(itemId, coroutineContext, { }, { _, _ -> })
    }

    /**
     * Flips the like locally: an unliked item with 5 likes becomes liked with 6, and a liked item
     * loses one like; only a new like starts the animation.
     */
    override fun updateLikesInModel(item: AlbumFile) {
        val newIsLiked = !item.isLiked
        item.isLiked = newIsLiked
        item.amountOfLikes = if (newIsLiked) item.amountOfLikes + 1 else item.amountOfLikes - 1
        item.amountOfLikes = item.amountOfLikes
        if (newIsLiked) {
            view.startLikeAnimation()
        }
    }

    override fun saveCurrentPage(page: Int, key: String) {
        galleryRepository.saveCurrentPage(page, key)
    }

    override fun getCurrentPage(key: String): Int {
        return galleryRepository.getCurrentPage(key)
    }

    override fun clearCurrentPage(key: String) {
        galleryRepository.clearCurrentPage(key)
    }
}
