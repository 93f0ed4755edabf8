/*
 * Defines the contract for the gallery files screen. The view receives paged album file responses
 * or errors. The presenter loads album items, supplies a title and builds staggered cell sizes.
 */
package com.ralvevex.app12931.fragment.gallery.items

import android.content.res.Resources
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile

interface GalleryFilesContract {

    /**
     * Views also act as the pull-to-refresh listener.
     */
    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

        fun onAlbumFilesPaginationInfoRequestSuccess(response: PaginationResponse<AlbumFile>, isPagination: Boolean)

        /**
         * Either a string resource id or a message may be given, since both are nullable.
         */
        fun onRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestAlbumItems(albumId: Int?, id: Int?, count: Int?, isPagination: Boolean)

        abstract fun requestAlbumAllItems(id: Int?, count: Int?, isPagination: Boolean)

        abstract fun serverTitle(): String?

        abstract fun generateStaggeredItemSizes(resources: Resources, count: Int, itemWidth: Int): List<ViewGroup.LayoutParams>
    }
}
