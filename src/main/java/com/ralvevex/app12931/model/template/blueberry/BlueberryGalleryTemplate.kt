/*
 * Supplies the blueberry theme's gallery pieces to the shared gallery code by overriding
 * AbstractGalleryTemplate: layout, plural, string and drawable resource ids, a video player style,
 * and the themed album, file-list, pager and comments fragments. No state is kept on the instance,
 * so the methods can be called in any order. Only createVideoViewStyle reads outside values: the
 * brand color from BaseContract and resources through the Context.
 */
package com.ralvevex.app12931.model.template.blueberry

import android.content.Context

import androidx.core.content.ContextCompat

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app12931.fragment.gallery.albums.BlueberryGalleryAlbumsFragment
import com.ralvevex.app12931.fragment.gallery.items.BlueberryGalleryFilesFragment
import com.ralvevex.app12931.fragment.gallery.pager.GalleryPagerFragmentEssential
import com.ralvevex.app12931.model.gallery.Album
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import com.ralvevex.app12931.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app12931.view.videoplayer.PlayerViewStyle

class BlueberryGalleryTemplate : AbstractGalleryTemplate() {

    override fun getFileLayoutId(): Int {
        return R.layout.item_gallery_photo_blueberry
    }

    override fun getGalleryItemRes(): Int {
        return R.layout.item_gallery_album_blueberry
    }

    /**
     * Plural resources let the caller pick the wording from a count, which is why comments and
     * likes use R.plurals while share uses a plain R.string.
     */
    override fun getCommentsString(): Int {
        return R.plurals.COMMENT
    }

    override fun getLikeString(): Int {
        return R.plurals.LIKE
    }

    override fun getShareString(): Int {
        return R.string.SHARE
    }

    /**
     * Combines the contract's brand color, a grey text color and the scrubber drawable into one
     * PlayerViewStyle; the !! makes a null drawable from ContextCompat throw NullPointerException
     * here instead of reaching the style.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        return PlayerViewStyle(baseContract.brandColor,
                ContextCompat.getColor(context, R.color.text_grey_500),
                ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!)
    }

    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentEssential {
        return GalleryPagerFragmentEssential.newInstance(items, position)
    }

    override fun createGalleryFilesFragment(album: Album?): BlueberryGalleryFilesFragment {
        return BlueberryGalleryFilesFragment.newInstance(album)
    }

    override fun createGalleryAlbumsFragment(): BlueberryGalleryAlbumsFragment {
        return BlueberryGalleryAlbumsFragment.newInstance()
    }

    override fun getCommentDrawable(): Int {
        return R.drawable.ic_gallery_blueberry_comments
    }

    override fun createCommentsFragment(galleryItem: AlbumFile): BlueberryCommentsFragment {
        return BlueberryCommentsFragment.newInstance(galleryItem)
    }
}
