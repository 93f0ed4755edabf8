/*
 * Declares the Retrofit endpoints for the shop: category trees, paged product lists, product
 * details, wishlist changes, coupon lookup and purchase creation or deletion. Read calls return
 * decoded models, while wishlist changes and purchase deletion return the raw ResponseBody.
 */
package com.ralvevex.app12931.component.network.api

import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.shop.ProductIdModel
import com.ralvevex.app12931.model.shop.ShopCategoryModel
import com.ralvevex.app12931.model.shop.coupon.CouponModel
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.model.shop.purchase.PurchaseResponse
import com.ralvevex.app12931.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopApi {

    /**
     * categoryId and lastItemId are both nullable; a null lastItemId omits the id parameter and
     * asks for the first page.
     */
    @GET("v2/Product/App/ByCategory")
    fun getShopCategoryProducts(@Query("categoryId") categoryId: Int?,
                                @Query(value = "id") lastItemId: Int?
    ): Deferred<PaginationResponse<ProductModel>>

    /**
     * parentId is a String path segment, not an Int like the other ids.
     */
    @GET("CategoryProduct/app/{parentId}")
    fun getShopCategories(@Path("parentId") parentId: String): Deferred<List<ShopCategoryModel>>

    @GET("v2/Product/App/{id}")
    fun getProductInfo(@Path("id") productId: Int): Deferred<ProductModel>

    @POST("Wish")
    fun addProductToWishlist(@Body model: ProductIdModel): Deferred<ResponseBody>

    @DELETE("Wish/{id}")
    fun deleteProductFromWishlist(@Path("id") productId: Int): Deferred<ResponseBody>

    /**
     * The coupon code goes in the query string, and the ids of the products it should apply to go
     * in the JSON body.
     */
    @POST("Coupon/shop")
    fun getCouponDiscount(@Query("couponCode") couponCode: String, @Body productIds: List<Int>): Deferred<CouponModel>

    @POST("v2/Purchase/Create")
    fun makePurchase(@Body model: PurchaseRequestModel): Deferred<PurchaseResponse>

    /**
     * Identifies the purchase by a query parameter, not by a path segment as the wishlist delete
     * does.
     */
    @DELETE("Purchase")
    fun deletePurchase(@Query("purchaseId") purchaseId: Int): Deferred<ResponseBody>

}
