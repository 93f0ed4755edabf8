/*
 * Contract between a gallery pager screen and its presenter: the presenter sends like and share
 * requests, flips an item's like state locally and keeps page numbers by key, while the view shows
 * the like results.
 */
package com.ralvevex.app12931.fragment.gallery.pager

import androidx.annotation.StringRes
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile

interface GalleryPagerContract {

    abstract class Presenter : BasePresenter() {
        abstract fun requestToggleLike(itemId: Int)
        abstract fun requestIncrementAmountOfShares(itemId: Int)
        abstract fun updateLikesInModel(newIsLiked: AlbumFile)
        abstract fun saveCurrentPage(page: Int, key: String)
        abstract fun getCurrentPage(key: String): Int?
        abstract fun clearCurrentPage(key: String)
    }

    interface View : OnDrawerOptionEnabled {
        fun startLikeAnimation()
        fun onToggleLikeSuccess()
        /**
         * Either the resource id or the text may be null.
         */
        fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?)
    }
}
