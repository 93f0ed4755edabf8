/*
 * Albums screen variant built on the substance layout. Its toolbar is set up by
 * initSubstanceToolbar, which receives the menu controller, the substance toolbar layout and the
 * base toolbar. Everything else comes from BaseGalleryAlbumsFragment.
 */
package com.ralvevex.app12931.fragment.gallery.albums

import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.extension.android.view
import com.ralvevex.app12931.util.initSubstanceToolbar
import com.ralvevex.app12931.view.substance.SubstanceToolbarLayout

class SubstanceGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun getLayoutId(): Int =
        R.layout.fragment_gallery_albums_substance

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    companion object {

        @JvmStatic
        fun newInstance(): SubstanceGalleryAlbumsFragment = SubstanceGalleryAlbumsFragment()
    }
}
