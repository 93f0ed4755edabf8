/*
 * Wraps one PurchaseModel; equals and hashCode depend on that purchase only.
 */
package com.ralvevex.app12931.model.eventbus.shop

import com.ralvevex.app12931.model.shop.purchase.purchasemodel.PurchaseModel

data class PurchaseDeleteEvent(val purchase: PurchaseModel)
