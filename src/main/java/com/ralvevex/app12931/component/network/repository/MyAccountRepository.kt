/*
 * Wraps each account-related endpoint of MyAccountApi in a callback-style method, covering sign-up
 * and login, settings, profile, contact-info and password changes, and paged history lists. Every
 * method first builds the request object from MyAccountApi and then hands it to runAsync or
 * runWithoutResultAsync, together with the caller's coroutine context, both callbacks and the
 * shared TokenErrorHandler. runAsync is used where onSuccess takes a decoded body, and
 * runWithoutResultAsync where onSuccess takes no arguments. The repository keeps no state between
 * calls besides its two constructor dependencies, so methods need no particular call order.
 */
package com.ralvevex.app12931.component.network.repository

import com.ralvevex.app12931.component.network.TokenErrorHandler
import com.ralvevex.app12931.component.network.api.MyAccountApi
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.account.AccountSettings
import com.ralvevex.app12931.model.account.AppProfile
import com.ralvevex.app12931.model.account.ClientContactInfo
import com.ralvevex.app12931.model.account.acountmodel.Account
import com.ralvevex.app12931.model.account.userprofilemodel.UserProfile
import com.ralvevex.app12931.model.feed.FeedModel
import com.ralvevex.app12931.model.history.WishModel
import com.ralvevex.app12931.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app12931.model.network.AccessTokenResponseModel
import com.ralvevex.app12931.model.network.ChangePasswordRequest
import com.ralvevex.app12931.model.network.ForgetPasswordRequest
import com.ralvevex.app12931.model.network.LoginTypeModel
import com.ralvevex.app12931.model.shop.productdetails.product.ProductModel
import com.ralvevex.app12931.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app12931.util.extension.runAsync
import com.ralvevex.app12931.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Job

/**
 * Both dependencies are injected and never reassigned; the same tokenErrorHandler instance is
 * passed along with every request, so any change to its behaviour affects every method here at
 * once.
 */
class MyAccountRepository(private val myAccountApi: MyAccountApi,
                          private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * Callers pass appId first, but the API receives it third.
     */
    fun register(appId: Int, email: String, password: String,
                 uniqueDeviceIdentifier: String, coroutineContext: CoroutineContext,
                 onSuccess: (AccessTokenResponseModel) -> Unit,
                 onFailed: (code: Int, error: String?) -> Unit) {
        // MyAccountApi.register takes (email, password, appId, uniqueDeviceIdentifier), which is a
        // different order from this method's parameters; reordering either side silently swaps
        // same-typed values.
        val call = myAccountApi.register(email, password, appId, uniqueDeviceIdentifier)
        runAsync(call, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Forwards a token from an external login provider together with the provider name, and
     * delivers the same AccessTokenResponseModel as the password login.
     */
    fun externalLogin(accessToken: String, loginProvider: String,
                      coroutineContext: CoroutineContext,
                      onSuccess: (AccessTokenResponseModel) -> Unit,
                      onFailed: (code: Int, error: String?) -> Unit) {
        val call = myAccountApi.externalLogin(accessToken, loginProvider)
        runAsync(call, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Only the user name, password and appId come from the caller; the grant type and role are
     * always the two constants in the companion object.
     */
    fun login(appId: Int, userName: String, password: String,
              coroutineContext: CoroutineContext, onSuccess: (AccessTokenResponseModel) -> Unit,
              onFailed: (code: Int, error: String?) -> Unit) {
        // The API parameter order here is (userName, password, grantType, role, appId).
        val call = myAccountApi.login(userName, password, GRANT_TYPE, CLIENT_ROLE, appId)
        runAsync(call, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Wraps the email and appId in a ForgetPasswordRequest body, and onSuccess receives nothing
     * because runWithoutResultAsync is used.
     */
    fun forgotPassword(appId: Int, email: String, coroutineContext: CoroutineContext,
                   onSuccess: () -> Unit, onFailed: (code: Int, error: String) -> Unit) {
        val call = myAccountApi.forgetPassword(ForgetPasswordRequest(email, appId))
        runWithoutResultAsync(call, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * This is the only method that returns the Job from runAsync, so the caller can keep it or
     * cancel it; the other methods are block bodies that drop the value returned by the helper.
     */
    fun getLoginTypes(coroutineContext: CoroutineContext,
                      onSuccess: (List<LoginTypeModel>) -> Unit,
                      onFailed: (code: Int, error: String?) -> Unit): Job =
            runAsync(myAccountApi.getLoginTypes(), coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * Settings are read per device, so deviceId selects which device's AccountSettings are
     * returned.
     */
    fun getSettings(deviceId: String, coroutineContext: CoroutineContext,
                    onSuccess: (AccountSettings) -> Unit,
                    onFailed: (code: Int, error: String?) -> Unit) {
        val call = myAccountApi.getSettings(deviceId)
        runAsync(call, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Sends the whole AccountSettings body for the given deviceId, and success carries no value.
     */
    fun setSettings(body: AccountSettings, deviceId: String, coroutineContext: CoroutineContext,
                    onSuccess: () -> Unit, onFailed: (code: Int, error: String?) -> Unit) {
        val call = myAccountApi.setSettings(body, deviceId)
        runWithoutResultAsync(call, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Loads the signed-in account; no user id is passed, so the API call alone decides whose
     * account is returned.
     */
    fun getAccount(coroutineContext: CoroutineContext, onSuccess: (Account) -> Unit,
                   onFailed: (code: Int, error: String?) -> Unit) {
        val call = myAccountApi.account()
        runAsync(call, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Unlike setSettings, success here delivers an Account decoded from the response, which lets
     * callers replace their local copy with the server's version.
     */
    fun saveAccount(account: Account, coroutineContext: CoroutineContext,
                    onSuccess: (Account) -> Unit, onFailed: (code: Int, error: String?) -> Unit) {
        val call = myAccountApi.saveAccount(account)
        runAsync(call, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Both passwords go inside one ChangePasswordRequest body, and success carries no value.
     */
    fun changePassword(currentPassword: String, newPassword: String,
                       coroutineContext: CoroutineContext, onSuccess: () -> Unit,
                       onFailed: (code: Int, error: String?) -> Unit) {
        val body = ChangePasswordRequest(currentPassword, newPassword)
        val call = myAccountApi.changePassword(body)
        runWithoutResultAsync(call, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Sends the ClientContactInfo unchanged as the request body, and success carries no value.
     */
    fun changeContactInfo(request: ClientContactInfo, coroutineContext: CoroutineContext,
                          onSuccess: () -> Unit, onFailed: (code: Int, error: String?) -> Unit) {
        val call = myAccountApi.changeContactInfo(request)
        runWithoutResultAsync(call, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Returns the full wish list as one List<ProductModel>, with no paging parameter.
     */
    fun getWishProducts(coroutineContext: CoroutineContext,
                        onSuccess: (List<ProductModel>) -> Unit,
                        onFailed: (code: Int, error: String?) -> Unit) {
        val call = myAccountApi.wishProducts()
        runAsync(call, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getAppProfile(coroutineContext: CoroutineContext,
                      onSuccess: (AppProfile) -> Unit,
                      onFailed: (code: Int, error: String?) -> Unit) {
        runAsync(myAccountApi.appProfile(), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Unlike getAccount, this looks up a profile by an explicit userId.
     */
    fun getUserProfile(userId: Int, coroutineContext: CoroutineContext,
                       onSuccess: (UserProfile) -> Unit,
                       onFailed: (code: Int, error: String?) -> Unit) {
        val call = myAccountApi.getUserProfile(userId)
        runAsync(call, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Both ids are nullable and are forwarded unchanged; what a null value selects is decided by
     * MyAccountApi, not here.
     */
    fun getMyFeedPaginationInfo(feedId: Int?, anotherProfileClientId : Int?,
                                coroutineContext: CoroutineContext,
                                onSuccess: (PaginationResponse<FeedModel>) -> Unit,
                                onFailed: (code: Int, error: String?) -> Unit) {
        val call = myAccountApi.getMyFeedPaginationInfo(feedId, anotherProfileClientId)
        runAsync(call, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The nullable purchaseId is forwarded as-is to the paged endpoint, and the single-purchase
     * lookup below takes a non-null id instead.
     */
    fun getMyPurchaseProductsPaginationInfo(purchaseId: Int?, coroutineContext: CoroutineContext,
                                            onSuccess: (PaginationResponse<PurchaseModel>) -> Unit,
                                            onFailed: (code: Int, error: String?) -> Unit) {
        val call = myAccountApi.getMyPurchaseProductsPaginationInfo(purchaseId)
        runAsync(call, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Loads one PurchaseModel by id.
     */
    fun getMyPurchaseProduct(purchaseId: Int, coroutineContext: CoroutineContext,
                             onSuccess: (PurchaseModel) -> Unit,
                             onFailed: (code: Int, error: String?) -> Unit) {
        val call = myAccountApi.getMyPurchaseProduct(purchaseId)
        runAsync(call, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Same pattern as the purchase pair: a nullable id for the paged list and a non-null id for
     * one appointment below.
     */
    fun getMyAppointmentPaginationInfo(bookingInfoId: Int?, coroutineContext: CoroutineContext,
                                       onSuccess: (PaginationResponse<AppointmentModel>) -> Unit,
                                       onFailed: (code: Int, error: String?) -> Unit) {
        val call = myAccountApi.getMyAppointmentPaginationInfo(bookingInfoId)
        runAsync(call, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Loads one AppointmentModel by bookingInfoId.
     */
    fun getMyAppointmentInfo(bookingInfoId: Int, coroutineContext: CoroutineContext,
                             onSuccess: (AppointmentModel) -> Unit,
                             onFailed: (code: Int, error: String?) -> Unit) {
        val call = myAccountApi.getMyAppointmentInfo(bookingInfoId)
        runAsync(call, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Wish history is paged with a nullable wishId, separately from the unpaged product list in
     * getWishProducts.
     */
    fun getMyWishListPaginationInfo(wishId: Int?, coroutineContext: CoroutineContext,
                             onSuccess: (PaginationResponse<WishModel>) -> Unit,
                             onFailed: (code: Int, error: String?) -> Unit) {
        val call = myAccountApi.getMyWishListPaginationInfo(wishId)
        runAsync(call, coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Fixed values sent with every password login, private to this repository.
     */
    companion object {

        /**
         * Passed as the role argument of MyAccountApi.login.
         */
        private const val CLIENT_ROLE = 1

        /**
         * Passed as the grant type argument of MyAccountApi.login.
         */
        private const val GRANT_TYPE = "password"
    }
}
