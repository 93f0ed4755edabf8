/*
 * Pager fragment with its own layout that replaces action bar setup with a close button;
 * newInstance fills its arguments through createArguments, like the other pager fragments.
 */
package com.ralvevex.app12931.fragment.gallery.pager

import android.view.View
import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import com.ralvevex.app12931.util.extension.android.view

class GalleryPagerFragmentViolet : BaseGalleryPagerFragment() {

    companion object {
        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentViolet {
            val fragment = GalleryPagerFragmentViolet()
            fragment.arguments = createArguments(items, pos)
            return fragment
        }
    }

    private val closeBtn by view<View>(R.id.closeButton)

    override fun getLayoutId(): Int = R.layout.fragment_gallery_item_pager_violet

    override fun initActionBar() {
        // Tapping close steps back through the menu controller's navigation controller.
        closeBtn.setOnClickListener { menuController.navigationController.goBack() }
    }
}
