/*
 * Defines the abstract hooks a gallery screen set supplies: resource ids for comments, likes,
 * sharing and item layouts, a video style, and builders for the albums, files, pager and comments
 * fragments. Three text getters return nullable ids, so callers must handle a subclass that
 * supplies none.
 */
package com.ralvevex.app12931.model.template.abstracttemplate

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.fragment.comments.BaseCommentsFragment
import com.ralvevex.app12931.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app12931.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app12931.model.gallery.Album
import com.ralvevex.app12931.model.gallery.albumfile.AlbumFile
import com.ralvevex.app12931.view.videoplayer.PlayerViewStyle

abstract class AbstractGalleryTemplate {

    abstract fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle

    @DrawableRes
    abstract fun getCommentDrawable(): Int

    @PluralsRes
    abstract fun getLikeString(): Int?

    @PluralsRes
    abstract fun getCommentsString(): Int?

    @StringRes
    abstract fun getShareString(): Int?

    @LayoutRes
    abstract fun getGalleryItemRes(): Int

    @LayoutRes
    abstract fun getFileLayoutId(): Int

    /**
     * Only this builder returns a plain Fragment rather than a Base type.
     */
    abstract fun createGalleryAlbumsFragment(): Fragment

    /**
     * album is nullable, so an implementation must build a files fragment even when no album is
     * given.
     */
    abstract fun createGalleryFilesFragment(album: Album?): BaseGalleryFilesFragment

    abstract fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): BaseGalleryPagerFragment

    abstract fun createCommentsFragment(galleryItem: AlbumFile): BaseCommentsFragment
}
