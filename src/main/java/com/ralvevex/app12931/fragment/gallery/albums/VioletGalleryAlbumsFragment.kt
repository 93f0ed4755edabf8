/*
 * Albums screen variant built on the violet layout. The toolbar is styled together with a separate
 * status bar view. After the base view setup, the recycler gets spacing before its items equal to
 * the violet card margin.
 */
package com.ralvevex.app12931.fragment.gallery.albums

import android.os.Bundle
import android.view.View
import com.ralvevex.app12931.R
import com.ralvevex.app12931.recycler.decoration.SpaceBeforeItemsDecoration
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar

class VioletGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    private val statusBar by view<View>(R.id.status_bar)

    override fun getLayoutId(): Int =
        R.layout.fragment_gallery_albums_violet

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The super call runs first so the base setup is complete before the decoration is added.
        super.onViewCreated(view, savedInstanceState)

        val resources = resources
        // getDimension returns pixels as a float, and toInt truncates it, so 12.75 px becomes a 12
        // px gap.
        val cardsGap = resources.getDimension(R.dimen.item_album_violet_card_margin).toInt()
        recycler.addItemDecoration(SpaceBeforeItemsDecoration(cardsGap))
    }

    companion object {

        @JvmStatic
        fun newInstance(): VioletGalleryAlbumsFragment = VioletGalleryAlbumsFragment()
    }
}
