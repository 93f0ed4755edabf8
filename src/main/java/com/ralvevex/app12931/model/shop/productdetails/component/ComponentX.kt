package com.ralvevex.app12931.model.shop.productdetails.component

fun Component.totalQuantity(): Int = selectedFreeCount + selectedNotFreeCount

@JvmName("totalQuantityOf")
fun totalQuantity(component: Component): Int = component.totalQuantity()

/**
 * Whether the component is offered free now in this currency.
 */
fun isFree(component: Component, currencyId: Int): Boolean = currencyId in component.freeCurrencyIds

fun Component.setIsFree(isFree: Boolean, currencyId: Int) {
    if (isFree) {
        if (currencyId !in freeCurrencyIds) freeCurrencyIds.add(currencyId)
    } else {
        freeCurrencyIds.remove(currencyId)
    }
}

/**
 * Whether the component shows as free: it is offered free now, or all of its picked units were
 * taken free.
 */
fun freeStatus(component: Component, currencyId: Int): Boolean =
        isFree(component, currencyId) || (component.selectedFreeCount > 0 && component.selectedNotFreeCount == 0)

/**
 * What the picked units cost in this currency: the paid ones only.
 */
fun Component.pickedPrice(currencyId: Int): Double = price(currencyId) * selectedNotFreeCount

fun Component.productPicture(): String? = imageName
