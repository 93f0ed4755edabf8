/*
 * Defines how the albums screen and its presenter talk to each other. The presenter requests a
 * page of albums and may supply a server-side screen title. The view gets back either the
 * paginated response, with a flag saying whether it continues an earlier page, or an error. The
 * view also handles refresh, bottom-scroll and drawer callbacks.
 */
package com.ralvevex.app12931.fragment.gallery.albums

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.gallery.Album
import com.ralvevex.app12931.recycler.RecyclerBottomScrolledListener

interface GalleryAlbumsContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener, RecyclerBottomScrolledListener.BottomScrolledListener {

        fun onAlbumsPaginationInfoRequestSuccess(response: PaginationResponse<Album>, isPagination: Boolean)
        /**
         * Both arguments are nullable, so the error may arrive as a string resource id, as a
         * message, or as neither.
         */
        fun onAlbumsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean)
        abstract fun serverTitle(): String?
    }
}
