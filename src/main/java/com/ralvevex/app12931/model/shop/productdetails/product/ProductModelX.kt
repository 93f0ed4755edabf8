package com.ralvevex.app12931.model.shop.productdetails.product

import com.ralvevex.app12931.model.file.geekFile.GeekFile
import com.ralvevex.app12931.model.history.WishModel
import com.ralvevex.app12931.model.shop.productdetails.component.setIsFree
import com.ralvevex.app12931.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app12931.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app12931.model.shop.productdetails.dimension.isOutOfStock

/**
 * Out of stock when no unit is left beyond those in the cart: of any dimension, or of the product
 * itself when it has none.
 */
fun ProductModel.isOutOfStock(): Boolean =
        if (hasAnyDimension) dimensions.orEmpty().all { it.isOutOfStock() } else quantity - quantityInCart <= 0

val ProductModel.isOutOfStock: Boolean
    @JvmName("isOutOfStockProperty")
    get() = isOutOfStock()

/**
 * The most units of this cart line the cart may hold: the stock of its dimension, or its own.
 */
fun ProductModel.availableQuantity(): Int = pickedDimension?.quantity ?: quantity

fun ProductModel.firstAvailableDimension(): Dimension? = dimensions?.firstOrNull { !it.isOutOfStock() }

fun ProductModel.firstFile(): GeekFile? = files.firstOrNull()

fun ProductModel.productPicture(): String = files.firstOrNull()?.imageName.orEmpty()

@JvmName("wishPicture")
fun productPicture(wish: WishModel): String = wish.imageName.orEmpty()

/**
 * The text of the first description section.
 */
fun ProductModel.simpleDescription(): String? = descriptions?.firstOrNull()?.text

/**
 * All description sections, each as its title over its text, separated by a blank line.
 */
fun ProductModel.listFormattedDescription(): String =
        descriptions.orEmpty().joinToString("\n\n") { description ->
            listOf(description.title, description.text.orEmpty()).filter { it.isNotEmpty() }.joinToString("\n")
        }

/**
 * How many free component units are still left to pick.
 */
fun ProductModel.availableFreeComponents(): Int =
        (numberOfFreeComponents - components.sumBy { it.selectedFreeCount }).coerceAtLeast(0)

/**
 * Offers every price currency of the components free while free units are left.
 */
fun ProductModel.setupComponentFreeStatus() {
    val isFree = availableFreeComponents() > 0
    components.forEach { component ->
        component.prices.forEach { component.setIsFree(isFree, it.currencyId) }
    }
}

/**
 * Takes the components picked on the ingredients list as the cart line's components.
 */
fun ProductModel.fillPickedSubProducts() {
    pickedComponents = components.filter { it.totalQuantity() > 0 }.map { it.copy(freeCurrencyIds = it.freeCurrencyIds.toMutableList()) }
}
