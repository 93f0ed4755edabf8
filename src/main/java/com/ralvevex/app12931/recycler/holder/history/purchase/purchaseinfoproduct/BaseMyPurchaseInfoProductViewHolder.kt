/*
 * Binds one purchased product into a row: image, name, formatted price, quantity, and a nested
 * list of its components. The nested RecyclerView and its adapter are built once per holder in
 * init, and each bind only swaps the adapter's list. Subclasses extend initContent to add their
 * own views.
 */
package com.ralvevex.app12931.recycler.holder.history.purchase.purchaseinfoproduct

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.history.PurchaseAppProduct
import com.ralvevex.app12931.recycler.adapter.profile.MyPurchaseInfoIngredientAdapter
import com.ralvevex.app12931.util.formatPrice
import com.ralvevex.app12931.util.extension.android.setVisible

abstract class BaseMyPurchaseInfoProductViewHolder(root: View, private val menuController: MenuController) :
    RecyclerView.ViewHolder(root) {

    /**
     * Assigned in initRecycler from init, before any bind can reach it.
     */
    private lateinit var recyclerAdapter: MyPurchaseInfoIngredientAdapter

    private val productIv: ImageView = root.findViewById(R.id.product_image)
    private val productTitleTv: TextView = root.findViewById(R.id.product_title)
    private val productPriceTv: TextView = root.findViewById(R.id.product_price)
    private val ingredientsTitleTv: TextView = root.findViewById(R.id.ingredients_title)
    private val ingredientTv: RecyclerView = root.findViewById(R.id.ingredient_recycler)
    private val productsAmountTv: TextView = root.findViewById(R.id.products_amount)

    /**
     * Runs after the view fields above are assigned, so ingredientTv is already found when
     * initRecycler uses it.
     */
    init {
        initRecycler()
    }

    fun bindModel(model: PurchaseAppProduct) {
        initContent(model)
    }

    @CallSuper
    protected open fun initContent(model: PurchaseAppProduct): Any {
        menuController.imageDownloader.downloadArtyGeekImage(
            productIv,
            model.imageName,
            menuController.mainTemplate.placeholderImage
        )
        productTitleTv.text = model.name
        productPriceTv.text = formatPrice(model.currency, model.price)
        // The quantity string is a resource template filled with model.amount.
        productsAmountTv.text = productsAmountTv.context.resources.getString(R.string.Q_TY_WITH_NUMBER, model.amount)
        val components = model.productComponents
        // Null and empty lists are treated alike. Both hide the title and the nested list, because
        // a recycled holder would otherwise keep the visibility set for an earlier product.
        return if (components != null && components.isNotEmpty()) {
            ingredientsTitleTv.setVisible(true)
            ingredientTv.setVisible(true)
            recyclerAdapter.setModelList(model.productComponents)
        } else {
            ingredientsTitleTv.setVisible(false)
            ingredientTv.setVisible(false)
            Unit
        }
    }

    private fun initRecycler() = ingredientTv.apply {
        // Set once here, since this nested list is reused for every product the holder shows.
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        recyclerAdapter = MyPurchaseInfoIngredientAdapter(menuController)
        adapter = recyclerAdapter
    }
}
