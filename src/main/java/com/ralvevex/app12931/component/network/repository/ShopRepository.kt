/*
 * Wraps each ShopApi call in one of two shared async extensions. Calls that return no body
 * (deleting a purchase, changing the wishlist) use runWithoutResultAsync. The others use runAsync,
 * which delivers the parsed body to onSuccess. Every method passes along the caller's
 * CoroutineContext, its two callbacks and the same TokenErrorHandler. As a result, all shop calls
 * report failure the same way, as an Int code plus an optional message.
 */
package com.ralvevex.app12931.component.network.repository

import com.ralvevex.app12931.component.network.TokenErrorHandler
import com.ralvevex.app12931.component.network.api.ShopApi
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.shop.ProductIdModel
import com.ralvevex.app12931.model.shop.ShopCategoryModel
import com.ralvevex.app12931.model.shop.coupon.CouponModel
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.model.shop.purchase.PurchaseResponse
import com.ralvevex.app12931.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app12931.util.extension.runAsync
import com.ralvevex.app12931.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

/**
 * Holds no state beyond the api and the handler, so the methods are independent and can be called
 * in any order or at the same time.
 */
class ShopRepository(private val shopApi: ShopApi,
                     private val tokenErrorHandler: TokenErrorHandler) {

    fun deletePurchase(purchaseId: Int, coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit, onFailed: (Int, String?) -> Unit) {
        // onSuccess takes no argument here because the extension discards any response body.
        shopApi.deletePurchase(purchaseId).runWithoutResultAsync(coroutineContext, onSuccess,
                onFailed, tokenErrorHandler)
    }

    fun deleteProductFromWishlist(productId: Int, coroutineContext: CoroutineContext,
                                  onSuccess: () -> Unit, onFailed: (Int, String?) -> Unit) {
        shopApi.deleteProductFromWishlist(productId).runWithoutResultAsync(coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    fun addProductToWishlist(model: ProductIdModel, coroutineContext: CoroutineContext,
                             onSuccess: () -> Unit, onFailed: (Int, String?) -> Unit) {
        shopApi.addProductToWishlist(model).runWithoutResultAsync(coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    fun getShopCategories(parentId: Int?, coroutineContext: CoroutineContext,
                          onSuccess: (List<ShopCategoryModel>) -> Unit,
                          onFailed: (Int, String?) -> Unit) {
        // A null parentId is sent as an empty string rather than leaving the parameter out. For
        // example, parentId 7 sends "7" and null sends "".
        val parentCategoryIdParam = parentId?.toString() ?: ""
        shopApi.getShopCategories(parentCategoryIdParam).runAsync(coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    fun getShopCategoryProducts(categoryId: Int, lastItemId: Int?,
                                coroutineContext: CoroutineContext,
                                onSuccess: (PaginationResponse<out ProductModel>) -> Unit,
                                onFailed: (Int, String?) -> Unit) {
        // lastItemId goes to the api unchanged, null included. Paging is keyed by the last item
        // already held rather than by a page number.
        shopApi.getShopCategoryProducts(categoryId, lastItemId).runAsync(coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    fun getProductInfo(productId: Int, coroutineContext: CoroutineContext,
                       onSuccess: (ProductModel) -> Unit, onFailed: (Int, String?) -> Unit) {
        shopApi.getProductInfo(productId).runAsync(coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    fun getCouponDiscount(couponCode: String, productIds: List<Int>,
                       coroutineContext: CoroutineContext,
                       onSuccess: (CouponModel) -> Unit, onFailed: (Int, String?) -> Unit) {
        // The coupon code and the product id list are sent together, so the discount returned in
        // CouponModel applies to exactly these products.
        shopApi.getCouponDiscount(couponCode, productIds).runAsync(coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

    fun makePurchase(requestModel: PurchaseRequestModel, coroutineContext: CoroutineContext,
                     onSuccess: (PurchaseResponse) -> Unit, onFailed: (Int, String?) -> Unit) {
        // The request model goes to the api as given; nothing here checks its contents before
        // sending.
        shopApi.makePurchase(requestModel).runAsync(coroutineContext,
                onSuccess, onFailed, tokenErrorHandler)
    }

}
