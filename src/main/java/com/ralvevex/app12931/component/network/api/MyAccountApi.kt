/*
 * Declares the Retrofit endpoints for sign-in, registration, password changes, profile, settings
 * and the user's own history lists. Each method maps to a single HTTP request and returns a
 * Deferred that the caller awaits for the decoded model or the raw ResponseBody. The paginated
 * lists all take a nullable id that marks where the next page starts. A null id is left out of the
 * query, which asks for the first page. Several endpoints are keyed by a unique device identifier,
 * so settings and registration are tied to the device, not only to the account.
 */
package com.ralvevex.app12931.component.network.api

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
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MyAccountApi {

    /**
     * Sends the credentials as form fields, not JSON, to the Token endpoint, together with the
     * grant type, role and app id.
     */
    @FormUrlEncoded
    @POST("Token")
    fun login(@Field("username") username: String,
              @Field("password") password: String,
              @Field("grant_type") grantType: String,
              @Field("role") role: Int,
              @Field("appId") appId: Int): Deferred<AccessTokenResponseModel>

    /**
     * Passes the provider's access token as a URL query parameter, not in a request body.
     */
    @GET("Account/ExternalLoginV2")
    fun externalLogin(@Query("accessToken") accessToken: String,
                      @Query("provider") provider: String
    ): Deferred<AccessTokenResponseModel>

    /**
     * Mixes form fields with a device identifier in the path, so the identifier has to be a
     * path-safe string.
     */
    @FormUrlEncoded
    @POST("account/register/{uniqueDeviceIdentifier}")
    fun register(@Field("email") email: String,
                 @Field("Password") password: String,
                 @Field("AppId") appId: Int,
                 @Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String
    ): Deferred<AccessTokenResponseModel>

    @POST("account/App/ForgotPassword")
    fun forgetPassword(@Body request: ForgetPasswordRequest): Deferred<ResponseBody>

    @GET("Client/Profile/{id}")
    fun getUserProfile(@Path("id") userId: Int): Deferred<UserProfile>

    @GET("Config/Login")
    fun getLoginTypes(): Deferred<List<LoginTypeModel>>

    /**
     * With bookingInfoId = null the query parameter is dropped and the first page is returned;
     * otherwise the id of the last item already loaded is sent.
     */
    @GET("v2/bookings/Profile")
    fun getMyAppointmentPaginationInfo(@Query("bookingInfoId") bookingInfoId: Int?): Deferred<PaginationResponse<AppointmentModel>>

    /**
     * Both ids are optional; anotherProfileClientId lets the same endpoint serve another client's
     * feed.
     */
    @GET("v2/Feed/Profile")
    fun getMyFeedPaginationInfo(@Query("feedId") feedId: Int?,
                                    @Query("anotherProfileClientId") anotherProfileClientId: Int?): Deferred<PaginationResponse<FeedModel>>

    @GET("Purchase/MyPurchases")
    fun getMyPurchaseProductsPaginationInfo(@Query("purchaseId") purchaseId: Int?): Deferred<PaginationResponse<PurchaseModel>>

    @GET("Purchase/{purchaseId}")
    fun getMyPurchaseProduct(@Path("purchaseId") purchaseId: Int): Deferred<PurchaseModel>

    @GET("v2/bookings/{bookingInfoId}")
    fun getMyAppointmentInfo(@Path("bookingInfoId") bookingInfoId: Int): Deferred<AppointmentModel>

    @GET("Wish/Paginated")
    fun getMyWishListPaginationInfo(@Query("wishId") wishId: Int?): Deferred<PaginationResponse<WishModel>>

    @GET("Wish")
    fun wishProducts(): Deferred<List<ProductModel>>

    /**
     * Uses the same GET path as appProfile, but decodes the response as Account rather than
     * AppProfile.
     */
    @GET("Client/AppProfile")
    fun account(): Deferred<Account>

    @PUT("Client/AppProfile")
    fun saveAccount(@Body account: Account): Deferred<Account>

    @GET("Settings/Device/{uniqueDeviceIdentifier}")
    fun getSettings(@Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String): Deferred<AccountSettings>

    /**
     * The settings go in the body, and the device whose settings they are goes in the path.
     */
    @PUT("Settings/Device/{uniqueDeviceIdentifier}")
    fun setSettings(@Body body: AccountSettings,
                    @Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String): Deferred<ResponseBody>

    @GET("Client/AppProfile")
    fun appProfile(): Deferred<AppProfile>

    @PUT("Client/ContactInfo")
    fun changeContactInfo(@Body request: ClientContactInfo): Deferred<ResponseBody>

    @PUT("Client/ChangePassword")
    fun changePassword(@Body request: ChangePasswordRequest): Deferred<ResponseBody>

}
