/*
 * Gives each payment choice an integer code, with -1 meaning no choice has been made yet.
 */
package com.ralvevex.app12931.model.shop.purchase.purchaserequestmodel

enum class PurchasePaymentType(val type: Int) {
    NOT_SELECTED(-1),
    CREDIT_CARD(0),
    CASH(1)
}
