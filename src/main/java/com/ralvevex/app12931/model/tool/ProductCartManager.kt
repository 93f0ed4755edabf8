package com.ralvevex.app12931.model.tool

import android.view.Menu
import android.view.View
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.shop.productdetails.component.Component
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.util.extension.android.setVisible
import com.ralvevex.app12931.view.NotificationBadgeView

/**
 * The shopping cart. Each line is a product with its picked dimension and components and how many
 * units of it are in the cart (quantityInCart). Adding a product that matches a line adds a unit
 * to it; any other adds a line.
 */
class ProductCartManager {

    private val cart = ArrayList<ProductModel>()

    /**
     * The cart itself, not a copy: screens that keep it see later changes.
     */
    fun cart(): ArrayList<ProductModel> = cart

    fun setCart(products: List<ProductModel>) {
        cart.clear()
        cart.addAll(products)
    }

    fun clear() {
        cart.clear()
    }

    fun addProduct(product: ProductModel) {
        val line = cart.firstOrNull { it.isSameLine(product) }
        if (line != null) {
            line.quantityInCart += 1
        } else {
            cart.add(product.copy(quantityInCart = 1))
        }
    }

    fun incrementProductQuantity(product: ProductModel) {
        product.quantityInCart += 1
        product.pickedDimension?.let { it.quantityInCart += 1 }
    }

    /**
     * The line leaves the cart when its last unit is taken away.
     */
    fun decrementProductQuantity(product: ProductModel) {
        product.quantityInCart -= 1
        product.pickedDimension?.let { it.quantityInCart = (it.quantityInCart - 1).coerceAtLeast(0) }
        if (product.quantityInCart <= 0) {
            removeProduct(product)
        }
    }

    fun removeProduct(product: ProductModel) {
        cart.removeAll { it === product }
        product.pickedDimension?.let { it.quantityInCart = (it.quantityInCart - product.quantityInCart).coerceAtLeast(0) }
    }

    fun removeComponent(product: ProductModel, component: Component) {
        product.pickedComponents = product.pickedComponents.filter { it !== component }
    }

    /**
     * Sets on a product (as loaded from the server) how many of its units, and of each of its
     * dimensions, the cart holds, so that stock checks count them.
     */
    fun synchronizeProductWithCart(product: ProductModel) {
        val lines = cart.filter { it.id == product.id }
        product.quantityInCart = lines.sumBy { it.quantityInCart }
        product.dimensions?.forEach { dimension ->
            dimension.quantityInCart = lines.filter { it.pickedDimension?.id == dimension.id }.sumBy { it.quantityInCart }
        }
    }

    /**
     * Shows the number of units in the cart on the cart item of the menu, and opens the cart when
     * the item is tapped (after the listener, when one is given).
     */
    @JvmOverloads
    fun updateCounter(menu: Menu, menuController: MenuController, onClickListener: View.OnClickListener? = null) {
        val actionView = menu.findItem(R.id.menu_item_cart)?.actionView ?: return
        val count = cart.sumBy { it.quantityInCart }
        actionView.findViewById<NotificationBadgeView>(R.id.cart_badge)?.let { badge ->
            badge.setVisible(count > 0)
            badge.setNotificationCount(count)
            badge.setBadgeColor(menuController.brandColor)
        }
        actionView.setOnClickListener {
            onClickListener?.onClick(it)
            menuController.navigationController.goMyCart()
        }
    }

    private fun ProductModel.isSameLine(other: ProductModel): Boolean =
            id == other.id &&
                    pickedDimension?.id == other.pickedDimension?.id &&
                    pickedComponents.map { Triple(it.productId, it.selectedFreeCount, it.selectedNotFreeCount) } ==
                    other.pickedComponents.map { Triple(it.productId, it.selectedFreeCount, it.selectedNotFreeCount) }
}
