/*
 * Shows album files in a plain three-column grid under a substance-style toolbar. It fills in the
 * layout, toolbar and layout manager hooks of BaseGalleryFilesFragment.
 */
package com.ralvevex.app12931.fragment.gallery.items

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.gallery.Album
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.view.RecyclerViewWithEmptyPlaceholder
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

class SubstanceGalleryFilesFragment : BaseGalleryFilesFragment() {

    /**
     * Looked up by the view id R.id.substance_toolbar and handed to initSubstanceToolbar together
     * with the standard toolbar.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun getLayoutIdRes(): Int =
        R.layout.fragment_gallery_items_substance

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun RecyclerViewWithEmptyPlaceholder.createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, SPAN_COUNT)
    }

    companion object {

        private const val SPAN_COUNT = 3

        @JvmStatic
        fun newInstance(album: Album?): SubstanceGalleryFilesFragment {
            // The album, which may be null, is stored in the arguments bundle so the fragment can
            // be recreated with it.
            val fragment = SubstanceGalleryFilesFragment()
            fragment.arguments = fragment.getArgumentsBundle(album)

            return fragment
        }
    }
}
