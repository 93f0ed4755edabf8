/*
 * Drives the checkout screen. It works out coupon prices locally and passes coupon, purchase and
 * feedback-question requests to repositories taken from the MenuController. Each repository call
 * gets the presenter's coroutineContext plus bound view methods as success and error callbacks, so
 * results go straight back to the view. getDiscountedProducts hands each product to
 * getDiscountedProduct, which uses getDiscountedPrice when the coupon has no percent discount.
 * runPayment turns a PurchaseResponse into navigation to web payment.
 */
package com.ralvevex.app12931.fragment.shop.finalize

import android.app.Activity

import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app12931.model.shop.coupon.CouponModel
import com.ralvevex.app12931.model.shop.coupon.Discount
import com.ralvevex.app12931.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.model.shop.purchase.PaymentProviderType
import com.ralvevex.app12931.model.shop.purchase.PurchaseResponse
import com.ralvevex.app12931.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

import timber.log.Timber

class FinalizePurchasePresenter(view: FinalizePurchaseContract.View,
                                menuController: MenuController)
    : FinalizePurchaseContract.Presenter() {

    /**
     * Every provider branch opens the same web payment screen with the response's redirectUrl and
     * true. Because of the !!, a response without a redirectUrl throws a NullPointerException
     * here.
     */
    internal override fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse) {
        when (response.paymentProviderType) {
            PaymentProviderType.PAY_PAL -> {
                menuController.navigationController.goWebPayment(response.redirectUrl!!, true)
            }

            PaymentProviderType.CREDIT_GUARD -> {
                menuController.navigationController.goWebPayment(response.redirectUrl!!, true)
            }

            PaymentProviderType.NONE -> {
                menuController.navigationController.goWebPayment(response.redirectUrl!!, true)
            }

            PaymentProviderType.VISA -> {
                menuController.navigationController.goWebPayment(response.redirectUrl!!, true)
            }

            PaymentProviderType.LIQ_PAY -> {
                menuController.navigationController.goWebPayment(response.redirectUrl!!, true)
            }
        }
    }

    private val shopRepository = menuController.shopRepository
    private val feedbackRepository = menuController.feedbackRepository
    /**
     * The currency id is read once, when the presenter is built, and every later price calculation
     * uses that id.
     */
    private val currencyId = menuController.currency.id
    private val view = view

    /**
     * Walks the coupon's applicantIds rather than the product list. Ids with no matching product
     * are skipped, and a null productModels gives an empty list with savedMoney 0.0; the view is
     * called either way. Example: products at 50 and 30 with a 10 percent coupon give new prices
     * 45 and 27 and savedMoney 8.0.
     */
    internal override fun getDiscountedProducts(productModels: List<ProductModel>?, couponModel: CouponModel) {
        val discountedProducts = ArrayList<DiscountedProductModel>()
        var savedMoney = 0.0
        for (productId in couponModel.applicantIds) {
            val productModel = productModels?.find { it.id == productId }
            productModel?.let {
                val discountedProduct = getDiscountedProduct(it, couponModel)
                discountedProducts.add(discountedProduct)
                val productSavedMoney = discountedProduct.oldPrice - discountedProduct.newPrice
                savedMoney += productSavedMoney
            }
        }

        view.onGetDiscountedProductsSuccess(discountedProducts, savedMoney)
    }

    private fun getDiscountedProduct(productModel: ProductModel, couponModel: CouponModel): DiscountedProductModel {
        val oldPrice = productModel.totalPrice(currencyId)
        // A percent discount takes precedence over fixed per-currency discounts
        var newPrice: Double = couponModel.percentDiscountAmount?.let {
            // Example: oldPrice 80 with percentDiscountAmount 25 gives 80 - 25 * 80 / 100 = 60.
            oldPrice - it * oldPrice / 100
        } ?: getDiscountedPrice(couponModel.discounts, oldPrice, currencyId)
        return DiscountedProductModel(productName = productModel.name, newPrice = newPrice, oldPrice = oldPrice)
    }

    /**
     * Uses the first discount whose currencyId matches; if none matches, the price is returned
     * unchanged. The result never goes below zero: oldPrice 30 with value 50 gives 0.0, not -20.
     */
    private fun getDiscountedPrice(discounts: List<Discount>, oldPrice: Double, currencyId: Int): Double {
        val discountForProduct = discounts.find {
            currencyId == it.currencyId
        }

        return discountForProduct?.let {
            val newPrice = oldPrice - it.value
            val zeroIfMinus = if (newPrice > 0) newPrice else 0.0
            // This return exits getDiscountedPrice directly, so the elvis fallback to oldPrice
            // applies only when no discount matched.
            return zeroIfMinus
        } ?: oldPrice
    }

    internal override fun requestFeedbackQuestions(feedbackType: FeedbackTarget) {
        feedbackRepository.getQuestions(feedbackType, coroutineContext, view::onRequestFeedbackQuestionsSuccess,
                view::onRequestFeedbackQuestionsError)
    }

    /**
     * Only product ids are sent along with the coupon text, and the view's callbacks receive the
     * outcome.
     */
    internal override fun requestCouponDiscount(couponText: String, products: List<ProductModel>) {
        shopRepository.getCouponDiscount(couponText, getProductIds(products), coroutineContext,
                view::onRequestCouponDiscountSuccess, view::onRequestCouponDiscountError)
    }

    private fun getProductIds(products: List<ProductModel>): List<Int> {
        return products.map { it.id }
    }

    /**
     * Logs the call, then hands the request to the shop repository; success and failure go to the
     * view's callbacks.
     */
    internal override fun requestMakePurchase(requestModel: PurchaseRequestModel) {
        Timber.d("requestMakePurchase")
        shopRepository.makePurchase(requestModel, coroutineContext, view::onRequestMakePurchaseSuccess,
                view::onRequestMakePurchaseError)
    }

}
