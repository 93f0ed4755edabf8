/*
 * Gives the album list its blueberry style: its own layout and a toolbar and status bar styled
 * through the menu controller. All loading and paging come from the base class.
 */
package com.ralvevex.app12931.fragment.gallery.albums

import android.view.View
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar

class BlueberryGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): BlueberryGalleryAlbumsFragment {
            val fragment = BlueberryGalleryAlbumsFragment()
            return fragment
        }
    }

    /**
     * The layout must contain status_bar; initToolbar reads it on the first call.
     */
    val statusBar by view<View>(R.id.status_bar)

    override fun getLayoutId() = R.layout.fragment_gallery_albums_blueberry

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }
}
