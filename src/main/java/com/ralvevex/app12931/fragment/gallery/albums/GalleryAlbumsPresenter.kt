/*
 * Loads album pages through the gallery repository and forwards each result or failure to the
 * view. It keeps the id of the last album received so that the next paginated request continues
 * from there. The screen title is looked up in the menu configuration as the gallery navigation
 * item.
 */
package com.ralvevex.app12931.fragment.gallery.albums

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.MenuConfigStorage
import com.ralvevex.app12931.component.network.repository.GalleryRepository
import com.ralvevex.app12931.model.settings.NavigationItem
import timber.log.Timber

class GalleryAlbumsPresenter(private val view: GalleryAlbumsContract.View, menuController: MenuController) : GalleryAlbumsContract.Presenter() {

    private val galleryRepository: GalleryRepository = menuController.galleryRepository
    private val menuConfigStorage: MenuConfigStorage = menuController.menuConfigStorage

    /**
     * Pagination cursor, holding the id of the last album in the most recent non-empty response.
     * It is null until the first successful load.
     */
    private var lastId: Int? = null

    override fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean) {
        Timber.d("requestAlbumPaginationInfo")

        // A fresh load (isPagination false) sends no id. A pagination request sends lastId, for
        // example 42 after a page whose last album had id 42.
        galleryRepository.getGalleryAlbums(
                id = if (isPagination) lastId else null, count = count, coroutineContext = coroutineContext,
                onSuccess = {
                    if (!it.data.isNullOrEmpty()) {
                        // Null or empty pages leave lastId unchanged, so the next pagination
                        // request repeats the same cursor.
                        lastId = it.data?.last()?.id
                    }

                    view.onAlbumsPaginationInfoRequestSuccess(it, isPagination)
                },
                onFailed = { errorId, errorMsg ->
                    view.onAlbumsPaginationInfoRequestError(errorId, errorMsg)
                }
        )
    }

    override fun serverTitle(): String? {
        return menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)
    }
}
