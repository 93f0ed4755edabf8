/*
 * Shows album files in a three-column staggered grid whose cells have a fixed width and a random
 * height. The sizes come from the presenter and are stored in itemSizes, so each call to
 * getItemSizes reuses the stored sizes and only adds the missing ones.
 */
package com.ralvevex.app12931.fragment.gallery.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.gallery.Album
import com.ralvevex.app12931.util.extension.android.getScreenWidth
import com.ralvevex.app12931.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app12931.view.RecyclerViewWithEmptyPlaceholder

class BlueberryGalleryFilesFragment : BaseGalleryFilesFragment() {

    /**
     * One third of the screen width. It is computed on first access, so the fragment must be
     * attached to an activity by then.
     */
    private val itemWidth by lazy { activity!!.getScreenWidth() / SPAN_COUNT }
    private val itemSizes = ArrayList<ViewGroup.LayoutParams>()

    override fun getLayoutIdRes(): Int =
        R.layout.fragment_gallery_items_blueberry

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager {
        return StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
    }

    // Keeps one random-height size per album file, starting over when the file list shrank
    override fun getItemSizes(): List<ViewGroup.LayoutParams> {
        // Example: with 10 files and 4 stored sizes, 6 new sizes are appended and the first 4 keep
        // their heights. With 3 files and 10 sizes, the list is cleared and 3 fresh sizes are
        // made.
        if (albumFiles.size - itemSizes.size < 0) {
            itemSizes.clear()
        }

        itemSizes.addAll(presenter.generateStaggeredItemSizes(resources, albumFiles.size - itemSizes.size, itemWidth))
        return itemSizes
    }

    companion object {

        private const val SPAN_COUNT = 3

        @JvmStatic
        fun newInstance(album: Album?): BlueberryGalleryFilesFragment {
            val fragment = BlueberryGalleryFilesFragment()
            fragment.arguments = fragment.getArgumentsBundle(album)

            return fragment
        }
    }
}
