/*
 * Built the same way as the Essential fragment: newInstance passes the files and start position
 * through createArguments, and the fragment only picks its layout, which is the one that fragment
 * also uses.
 */
package com.ralvevex.app12931.fragment.gallery.pager

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile

class GalleryPagerFragmentSubstance : BaseGalleryPagerFragment() {

    companion object {
        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentSubstance {
            val fragment = GalleryPagerFragmentSubstance()
            fragment.arguments = createArguments(items, pos)
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_gallery_item_pager
}
