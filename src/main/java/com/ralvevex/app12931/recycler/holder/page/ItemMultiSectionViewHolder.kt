/*
 * Section row that shows one preview image for a multi-section item, or hides the image card when
 * there is no preview. Otherwise the attachments are converted to GeekFile items, and tapping the
 * image opens the full-screen gallery at index 0 with the whole list.
 */
package com.ralvevex.app12931.recycler.holder.page

import android.view.View
import android.widget.ImageView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.adapter.ToGeekFileConverter
import com.ralvevex.app12931.model.addon.TabSectionsItem
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.view.PlaceholderCardView

class ItemMultiSectionViewHolder (itemView: View, menuController: MenuController
) : BaseSectionViewHolder(itemView, menuController) {

    val multiSectionIv: ImageView = itemView.findViewById(R.id.multi_section_iv)
    private val multiSectionImageCv: PlaceholderCardView = itemView.findViewById(R.id.multi_section_image_cv)
    private val videoIcon: View = itemView.findViewById(R.id.video_icon)

    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        val imagePreview: String? = sectionItem.imagePreview
        if (imagePreview.isNullOrEmpty()) {
            multiSectionImageCv.setVisible(false)
            return
        }
        val converter = ToGeekFileConverter()
        val photoList: List<GeekFile> = converter.convert(sectionItem.attachments)
        // Only the first converted attachment is checked. VIDEO or YOUTUBE shows the play icon and
        // any other type hides it.
        when (photoList[0].type) {
            ServerAttachmentType.VIDEO, ServerAttachmentType.YOUTUBE -> videoIcon.setVisible(true)
            else -> videoIcon.setVisible(false)
        }
        multiSectionImageCv.setVisible(true)
        multiSectionIv.setVisible(true)
        multiSectionIv.setOnClickListener {
            menuController.navigationController.goFullScreenGallery(multiSectionIv, photoList, 0)
        }
        // The preview string is loaded into the image view, separately from the attachment list
        // that the gallery uses.
        menuController.imageDownloader.downloadArtyGeekImage(multiSectionIv, imagePreview!!)
    }
}
