/*
 * Shows album files in a two-column grid of cards with the essential-style toolbar and status bar.
 * It adds recycler styling on top of the base gallery fragment hooks.
 */
package com.ralvevex.app12931.fragment.gallery.items

import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.gallery.Album
import com.ralvevex.app12931.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app12931.recycler.decoration.SpaceBeforeItemsDecoration
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.view.RecyclerViewWithEmptyPlaceholder

class VioletGalleryFilesFragment : BaseGalleryFilesFragment() {

    override fun getLayoutIdRes(): Int =
        R.layout.fragment_gallery_items_violet

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun styleRecyclerView(recycler: RecyclerViewWithEmptyPlaceholder) {
        with(recycler) {
            // Transparent so the layout's own background shows behind the cards.
            setBackgroundColor(Color.TRANSPARENT)
            // Both decorations take the same card margin dimension, truncated from float pixels to
            // an Int.
            addItemDecoration(SpaceBeforeItemsDecoration(resources.getDimension(R.dimen.item_file_violet_card_margin).toInt()))
            addItemDecoration(SpaceAfterItemsDecoration(resources.getDimension(R.dimen.item_file_violet_card_margin).toInt()))
            // Turns off the vertical scroll bar for this style.
            isVerticalScrollBarEnabled = false
        }
    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, SPAN_COUNT)
    }

    companion object {

        /**
         * Two columns, so each card spans half the grid width.
         */
        private const val SPAN_COUNT = 2

        @JvmStatic
        fun newInstance(album: Album?): VioletGalleryFilesFragment {
            // The album, which may be null, goes into the arguments bundle through
            // getArgumentsBundle.
            val fragment = VioletGalleryFilesFragment()
            fragment.arguments = fragment.getArgumentsBundle(album)

            return fragment
        }
    }
}
