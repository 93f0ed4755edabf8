/*
 * Shows a section's attachments as either one image or a swipeable pager, and opens the
 * full-screen gallery when tapped. initSectionPhotos converts the attachments into files, which
 * every click handler reads later. It then picks one of three visibility states through the open
 * hide methods. Subclasses extend those hooks and setupViewPager to drive their own page
 * indicator, calling super as @CallSuper requires.
 */
package com.ralvevex.app12931.recycler.holder.page.itemsingle

import android.view.View
import android.widget.ImageView

import androidx.annotation.CallSuper
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.adapter.PhotosAdapter
import com.ralvevex.app12931.model.adapter.ToGeekFileConverter
import com.ralvevex.app12931.model.addon.TabSectionsItem
import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.model.file.geekFile.isVideoFile
import com.ralvevex.app12931.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app12931.util.extension.android.setVisible

abstract class BaseItemSinglePageViewHolder(itemView: View, menuController: MenuController)
    : BaseSectionViewHolder(itemView, menuController), PhotosAdapter.OnPhotoClickedListener {

    private val singleIv = itemView.findViewById<ImageView>(R.id.single_image_view)
    protected val sectionPhotoVp = itemView.findViewById<ViewPager>(R.id.section_photos_view_pager)!!
    private val playBtn = itemView.findViewById<ImageView>(R.id.play_btn)

    /**
     * Replaced on every initSectionPhotos call; click handlers read this field at click time, so
     * they see the files of the section bound last.
     */
    protected var files = arrayListOf<GeekFile>()

    init {
        // The single image is always files[0], so the gallery opens at position 0.
        singleIv.setOnClickListener { menuController.navigationController.goFullScreenGallery(singleIv, files, 0) }
    }

    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        files = ToGeekFileConverter().convert(sectionItem.attachments)
        if (!files.isEmpty()) {
            // Example: one attachment shows the image view with an optional play button, three
            // attachments show the pager, and none hides everything.
            if (files.size == 1) {
                hideViewPager()

                val file = files.first()
                menuController.imageDownloader.downloadArtyGeekImage(singleIv, file.imageName)
                playBtn.setVisible(file.isVideoFile())

            } else {
                hideImageView()
                setupViewPager()
            }
        } else {
            hideAllImageViews()
        }
    }

    @CallSuper
    protected open fun setupViewPager() {
        val photosAdapter = PhotosAdapter(sectionPhotoVp, files, this, menuController)
        with(sectionPhotoVp) {
            adapter = photosAdapter
            // Starts on the first page; the click handler below reads currentItem when tapped, so
            // the gallery opens on the page then visible.
            currentItem = 0
            setOnClickListener { menuController.navigationController.goFullScreenGallery(null, files, currentItem) }
        }

        photosAdapter.showPlayButtonAnimation()
    }

    @CallSuper
    protected open fun hideAllImageViews() {
        singleIv.setVisible(false)
        sectionPhotoVp.setVisible(false)
        playBtn.setVisible(false)
    }

    @CallSuper
    protected open fun hideImageView() {
        singleIv.setVisible(false)
        sectionPhotoVp.setVisible(true)
        playBtn.setVisible(false)
    }

    @CallSuper
    protected open fun hideViewPager() {
        singleIv.setVisible(true)
        sectionPhotoVp.setVisible(false)
    }

    /**
     * Called by PhotosAdapter for a tapped page, passing that page's image as the shared view
     * together with its position.
     */
    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        menuController.navigationController.goFullScreenGallery(sharedImage, files, position)
    }
}
