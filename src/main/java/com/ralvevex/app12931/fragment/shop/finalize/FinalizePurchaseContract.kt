/*
 * Defines the presenter–view contract for finalizing a purchase. The view calls presenter
 * requests, and the presenter replies through matching success or error callbacks on the view.
 * Failures report either a string resource id or a raw message, and both are nullable, so the view
 * must handle either one being absent.
 */
package com.ralvevex.app12931.fragment.shop.finalize

import android.app.Activity
import androidx.annotation.StringRes
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.ralvevex.app12931.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app12931.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app12931.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app12931.model.shop.coupon.CouponModel
import com.ralvevex.app12931.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.model.shop.purchase.PurchaseResponse
import com.ralvevex.app12931.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app12931.view.coupon.BaseCouponView

interface FinalizePurchaseContract {

    abstract class Presenter : BasePresenter() {
        internal abstract fun requestFeedbackQuestions(feedbackType: FeedbackTarget)
        internal abstract fun requestCouponDiscount(couponText: String, products: List<ProductModel>)
        /**
         * Reports its result through onGetDiscountedProductsSuccess, which also carries the total
         * discount; the product list passed in may be null.
         */
        internal abstract fun getDiscountedProducts(productModels: List<ProductModel>?, couponModel: CouponModel)
        internal abstract fun requestMakePurchase(requestModel: PurchaseRequestModel)
        /**
         * Needs the PurchaseResponse delivered by onRequestMakePurchaseSuccess, so it comes after
         * a successful purchase request.
         */
        internal abstract fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)
    }

    /**
     * Implementers also handle coupon view button clicks and the OnDrawerOptionEnabled callbacks.
     */
    interface View : OnDrawerOptionEnabled, BaseCouponView.OnButtonsClickListener {
        fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>)
        fun onRequestFeedbackQuestionsError(@StringRes errorId: Int?, errorMsg: String?)
        fun onRequestCouponDiscountSuccess(couponModel: CouponModel)
        fun onRequestCouponDiscountError(@StringRes errorId: Int?, errorMsg: String?)
        fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double)
        fun onRequestMakePurchaseSuccess(response: PurchaseResponse)
        fun onRequestMakePurchaseError(@StringRes errorId: Int?, errorMsg: String?)
    }
}
