/*
 * Fills one PurchaseRequestModel through chained setters and hands it out from build(). Each
 * setter overwrites a single field of the same private request, so setters may come in any order
 * and a repeated call keeps only its last value. build() returns a copy with its own product list,
 * so setters called later leave an already built request unchanged.
 */
package com.ralvevex.app12931.model.shop.purchase

import com.ralvevex.app12931.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app12931.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

/**
 * Collects an order step by step: each setter returns the builder, build() gives the request.
 */
class PurchaseRequestBuilder {

    /**
     * Changed in place by every setter and never returned itself.
     */
    private val request = PurchaseRequestModel()

    /**
     * Each cart line becomes one order line, with its picked dimension and components.
     */
    fun setProducts(products: List<ProductModel>): PurchaseRequestBuilder {
        // Components without any picked unit are left out, and the rest send their free and paid
        // counts apart; a line with no picked dimension sends a null dimensionId. E.g. 2 units
        // with a component picked 1 free and 2 paid give amount 2 and PurchaseComponent(productId,
        // 1, 2).
        request.products = ArrayList(products.map { product ->
            PurchaseProduct(
                    productId = product.id,
                    dimensionId = product.pickedDimension?.id,
                    amount = product.quantityInCart,
                    components = product.pickedComponents
                            .filter { it.totalQuantity() > 0 }
                            .map { PurchaseComponent(it.productId, it.selectedFreeCount, it.selectedNotFreeCount) })
        })
        return this
    }

    fun setDelivery(delivery: PurchaseDelivery): PurchaseRequestBuilder {
        request.delivery = delivery
        return this
    }

    fun setComment(comment: String?): PurchaseRequestBuilder {
        request.comment = comment
        return this
    }

    fun setCouponCode(couponCode: String?): PurchaseRequestBuilder {
        request.couponCode = couponCode
        return this
    }

    fun setCreateAsNewClient(createAsNewClient: Boolean): PurchaseRequestBuilder {
        request.createAsNewClient = createAsNewClient
        return this
    }

    fun setPaymentType(paymentType: Int): PurchaseRequestBuilder {
        request.paymentType = paymentType
        return this
    }

    fun setPaymentProvider(paymentProvider: Int): PurchaseRequestBuilder {
        request.paymentProvider = paymentProvider
        return this
    }

    fun build(): PurchaseRequestModel = request.copy(products = ArrayList(request.products))
}
