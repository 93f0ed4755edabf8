/*
 * Builds one full-screen pager page per file, choosing the fragment by attachment type: a local
 * video player, a hosted-video player for YouTube or Youku, or an image viewer for every other
 * type.
 */
package com.ralvevex.app12931.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ralvevex.app12931.activity.base.BaseContract
import com.ralvevex.app12931.fragment.gallery.FullscreenGalleryImageFragment
import com.ralvevex.app12931.fragment.gallery.FullscreenGalleryVideoHostingFragment
import com.ralvevex.app12931.fragment.gallery.fullscreengalleryvideo.FullscreenGalleryVideoFragment
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.file.geekFile.GeekFile

class FullScreenImageGalleryAdapter(
    fragmentManager: FragmentManager,
    private val mFiles: List<GeekFile>,
    private val mBaseContract: BaseContract
) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * Hosted videos need a non-null url, and every type that is not VIDEO, YOUTUBE or YOUKU needs
     * a non-null imageName; otherwise the !! throws when the page is built.
     */
    override fun getItem(position: Int): Fragment {
        val file = mFiles[position]
        return when (file.type) {
            ServerAttachmentType.VIDEO -> FullscreenGalleryVideoFragment.newInstance(file)
            ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU ->
                FullscreenGalleryVideoHostingFragment.newInstance(file.url!!, file.type)
            else -> FullscreenGalleryImageFragment.newInstance(file.imageName!!)
        }
    }

    override fun getCount(): Int {
        return mFiles.size
    }

}
