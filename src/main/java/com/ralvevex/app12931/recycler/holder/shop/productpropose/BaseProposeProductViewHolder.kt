/*
 * Binds one proposed AdditionalProduct into a RecyclerView row showing its picture, name and
 * prices, and makes a click anywhere on the row open that product's details. The views are looked
 * up once at construction. The product itself is stored by bind, so the click listener set in init
 * can read its id later. Subclasses extend bind and must call super, which fills these shared
 * views first.
 */
package com.ralvevex.app12931.recycler.holder.shop.productpropose

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.component.network.ImageDownloader
import com.ralvevex.app12931.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app12931.model.shop.productdetails.additionalproduct.productPicture
import com.ralvevex.app12931.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app12931.recycler.util.getValidCurrency
import com.ralvevex.app12931.recycler.util.showListProductPrices

abstract class BaseProposeProductViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {
    
    private val proposedIv = root.findViewById<ImageView>(R.id.proposedIv)
    private val propositionNameTv = root.findViewById<TextView>(R.id.propositionNameTv)
    private val startFromLabelTv = root.findViewById<TextView>(R.id.startFromLabelTv)
    private val propositionPriceTv = root.findViewById<TextView>(R.id.propositionPriceTv)
    private val propositionOldPriceTv = root.findViewById<TextView>(R.id.propositionOldPriceTv)
    private val imageDownloader = menuController.imageDownloader
    
    /**
     * Set only by bind, so a click before the first bind would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var additionalProduct: AdditionalProduct
    
    init {
        // The field is read at click time, so a recycled holder opens the product most recently
        // bound to it.
        root.setOnClickListener { menuController.navigationController.goProductDetails(additionalProduct.productId) }
    }
    
    @CallSuper
    open fun bind(model: AdditionalProduct) {
        additionalProduct = model
        imageDownloader.downloadArtyGeekImage(proposedIv, model.productPicture(), R.drawable.image_placeholder)
        propositionNameTv.text = model.productName
        // Currency and the prices-hidden setting are read on every bind, so a settings change
        // appears once rows are bound again.
        val currency = getValidCurrency(menuController)
        val pricesHidden = menuController.appConfigStorage.appSettings.isPricesHidden
        showListProductPrices(pricesHidden, model as BaseProductModel, currency, startFromLabelTv, propositionPriceTv, propositionOldPriceTv)
    }
    
}
