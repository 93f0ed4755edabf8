/*
 * Fills one product row of a purchase: the image comes through the menu controller's downloader,
 * followed by the title, a formatted price and a quantity label.
 */
package com.ralvevex.app12931.recycler.holder.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.history.PurchaseAppProduct
import com.ralvevex.app12931.util.formatPrice

class MyPurchaseInfoIngredientViewHolder(root: View, private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    private val ingredientImage = root.findViewById<ImageView>(R.id.ingredient_image)
    private val ingredientTitle = root.findViewById<TextView>(R.id.ingredient_title)
    private val ingredientPrice = root.findViewById<TextView>(R.id.ingredient_price)
    private val ingredientsAmount = root.findViewById<TextView>(R.id.ingredients_amount)

    fun bindModel(model: PurchaseAppProduct) {
        val downloader = menuController.imageDownloader
        // Unlike the staff row, the placeholder here comes from the current main template rather
        // than from a fixed drawable.
        downloader.downloadArtyGeekImage(ingredientImage, model.imageName, menuController.mainTemplate.placeholderImage)
        ingredientTitle.text = model.name
        ingredientPrice.text = formatPrice(model.currency, model.price)
        // The amount is substituted into the Q_TY_WITH_NUMBER format string, so that resource must
        // hold a matching placeholder.
        ingredientsAmount.text = ingredientsAmount.resources
                .getString(R.string.Q_TY_WITH_NUMBER, model.amount)
    }
}
