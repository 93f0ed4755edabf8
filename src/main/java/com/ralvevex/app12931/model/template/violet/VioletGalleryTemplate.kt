/*
 * Gives the gallery its violet look: resource ids for the comment icon, the like, comment and
 * share labels and the album and photo rows, plus the video player style and fragments for albums,
 * an album's files, the pager and comments. Comments use the same VioletCommentsFragment type as
 * the feed, here built from an AlbumFile.
 */
package com.ralvevex.app12931.model.template.violet

import android.content.Context

import androidx.core.content.ContextCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.fragment.comments.VioletCommentsFragment
import com.ralvevex.app12931.fragment.gallery.albums.VioletGalleryAlbumsFragment
import com.ralvevex.app12931.fragment.gallery.items.VioletGalleryFilesFragment
import com.ralvevex.app12931.fragment.gallery.pager.GalleryPagerFragmentViolet
import com.ralvevex.app12931.model.gallery.Album
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app12931.view.videoplayer.PlayerViewStyle

class VioletGalleryTemplate : AbstractGalleryTemplate() {

    /**
     * The comment icon is the blueberry drawable rather than a violet one.
     */
    override fun getCommentDrawable(): Int = R.drawable.ic_gallery_blueberry_comments

    /**
     * Like and comment come from plurals, so the wording follows a count, while share is a plain
     * string.
     */
    override fun getLikeString(): Int = R.plurals.LIKE

    override fun getCommentsString(): Int = R.plurals.COMMENT

    override fun getShareString(): Int = R.string.SHARE

    override fun getGalleryItemRes(): Int = R.layout.item_gallery_album_violet

    override fun getFileLayoutId(): Int = R.layout.item_gallery_photo_violet

    /**
     * Same style as the feed's video view; !! throws if the scrubber drawable resolves to null.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle =
        PlayerViewStyle(baseContract.brandColor, baseContract.brandColor,
            ContextCompat.getDrawable(context, R.drawable.outline_time_bar_scrubber)!!)

    override fun createGalleryAlbumsFragment(): VioletGalleryAlbumsFragment = VioletGalleryAlbumsFragment.newInstance()

    override fun createCommentsFragment(galleryItem: AlbumFile): VioletCommentsFragment = VioletCommentsFragment.newInstance(galleryItem)

    /**
     * album may be null and is passed on unchanged.
     */
    override fun createGalleryFilesFragment(album: Album?): VioletGalleryFilesFragment = VioletGalleryFilesFragment.newInstance(album)

    /**
     * items and position are passed on as-is, with no bounds check on position here.
     */
    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentViolet =
            GalleryPagerFragmentViolet.newInstance(items, position)

}
