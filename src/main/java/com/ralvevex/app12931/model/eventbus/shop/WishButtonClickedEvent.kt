/*
 * Wraps one non-null ProductModel; as a data class, its equality compares that product.
 */
package com.ralvevex.app12931.model.eventbus.shop

import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel

data class WishButtonClickedEvent(val product: ProductModel)
