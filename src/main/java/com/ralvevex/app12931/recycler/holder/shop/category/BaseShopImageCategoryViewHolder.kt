/*
 * Extends the category row with a preview image. Bind fills the title through the base class, then
 * asks the menu controller's image downloader to load the category image, showing a placeholder
 * supplied by each subclass.
 */
package com.ralvevex.app12931.recycler.holder.shop.category

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.shop.ShopCategoryModel

abstract class BaseShopImageCategoryViewHolder(itemView: View, menuController: MenuController)
    : BaseShopCategoryViewHolder(itemView, menuController) {

    private val categoryPreviewImage: ImageView = itemView.findViewById(R.id.category_image_iv)

    override fun bind(category: ShopCategoryModel) {
        super.bind(category)
        menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
            category.imageName, getPlaceholderDrawable(), categoryPreviewImage)
    }

    /**
     * Must return a drawable resource id. It is called on every bind.
     */
    @DrawableRes
    abstract fun getPlaceholderDrawable(): Int
}
