/*
 * Supplies the gallery screens and resources for this template: layout ids for album and photo
 * items, the comment icon, the video player style, and factories for the albums, files, pager and
 * comments fragments. The like, share and comments text getters return null. The class keeps no
 * state, so each factory call builds a new fragment.
 */
package com.ralvevex.app12931.model.template.substance

import android.content.Context

import androidx.core.content.ContextCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app12931.fragment.gallery.albums.SubstanceGalleryAlbumsFragment
import com.ralvevex.app12931.fragment.gallery.items.SubstanceGalleryFilesFragment
import com.ralvevex.app12931.fragment.gallery.pager.GalleryPagerFragmentSubstance
import com.ralvevex.app12931.model.gallery.Album
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app12931.view.videoplayer.PlayerViewStyle

class SubstanceGalleryTemplate : AbstractGalleryTemplate() {

    override fun getGalleryItemRes(): Int = R.layout.item_gallery_album_substance

    override fun getFileLayoutId(): Int = R.layout.item_gallery_photo_substance

    /**
     * These three string getters return null, so this template provides no string resource for
     * those labels; the nullable Int return type allows that.
     */
    override fun getLikeString(): Int? = null

    override fun getShareString(): Int? = null

    override fun getCommentsString(): Int? = null

    override fun getCommentDrawable(): Int = R.drawable.ic_gallery_substance_comments

    /**
     * This is built the same way as the feed template's video player style, and the !! throws if
     * the scrubber drawable cannot be loaded.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context) = PlayerViewStyle(
            baseContract.brandColor,
            ContextCompat.getColor(context, R.color.text_grey_500),
            ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
    )

    override fun createGalleryAlbumsFragment(): SubstanceGalleryAlbumsFragment {
        return SubstanceGalleryAlbumsFragment.newInstance()
    }

    override fun createCommentsFragment(galleryItem: AlbumFile): SubstanceCommentsFragment {
        return SubstanceCommentsFragment.newInstance(galleryItem)
    }

    /**
     * album may be null and is forwarded as is.
     */
    override fun createGalleryFilesFragment(album: Album?): SubstanceGalleryFilesFragment {
        return SubstanceGalleryFilesFragment.newInstance(album)
    }

    /**
     * position is forwarded without any check against the size of items.
     */
    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentSubstance {
        return GalleryPagerFragmentSubstance.newInstance(items, position)
    }
}
