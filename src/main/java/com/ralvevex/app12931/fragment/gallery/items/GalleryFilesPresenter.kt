/*
 * Loads album files through the gallery repository and routes each result back to the view. The
 * caller's isPagination flag is passed through unchanged, so the view can tell a new page from a
 * reload. Both dependencies are taken from the menu controller at construction.
 */
package com.ralvevex.app12931.fragment.gallery.items

import android.content.res.Resources
import android.view.ViewGroup
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.MenuConfigStorage
import com.ralvevex.app12931.component.network.repository.GalleryRepository
import com.ralvevex.app12931.model.settings.NavigationItem
import com.ralvevex.app12931.util.randomPxSize

class GalleryFilesPresenter(private val view: GalleryFilesContract.View, menuController: MenuController)
    : GalleryFilesContract.Presenter() {

    private val menuConfigStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val galleryRepository: GalleryRepository = menuController.galleryRepository

    override fun requestAlbumItems(albumId: Int?, id: Int?, count: Int?, isPagination: Boolean) {
        // Runs in the presenter's coroutineContext. Success goes to the view together with the
        // flag, and failure goes straight to view::onRequestError.
        galleryRepository.getGalleryAlbumItems(albumId, id, count, coroutineContext, {
            view.onAlbumFilesPaginationInfoRequestSuccess(it, isPagination)
        }, view::onRequestError)
    }

    override fun requestAlbumAllItems(id: Int?, count: Int?, isPagination: Boolean) {
        galleryRepository.getGalleryAlbumAllItems(id, count, coroutineContext, {
            view.onAlbumFilesPaginationInfoRequestSuccess(it, isPagination)
        }, view::onRequestError)
    }

    override fun serverTitle(): String {
        return menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)
    }

    override fun generateStaggeredItemSizes(resources: Resources, count: Int, itemWidth: Int): List<ViewGroup.LayoutParams> {
        val layoutParams = ArrayList<ViewGroup.LayoutParams>()
        // A count of zero or less gives an empty list. Each entry has the given width and a height
        // from randomPxSize with bounds 85 and 180.
        for (i in 0 until count) {
            val itemHeight = randomPxSize(resources, 85, 180)
            layoutParams.add(ViewGroup.LayoutParams(itemWidth, itemHeight))
        }

        return layoutParams
    }
}
