/*
 * Groups the Retrofit calls for device and app setup: registering and unregistering a push token,
 * fetching the app config, details and menu, and sending the device location. The paths are
 * relative, so they resolve against the base URL of the Retrofit instance that creates this
 * interface.
 */
package com.ralvevex.app12931.component.network.api

import com.ralvevex.app12931.model.DeviceLocationModel
import com.ralvevex.app12931.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app12931.model.push.RegisterGcmDeviceModel
import com.ralvevex.app12931.model.push.UnregisterDeviceModel
import com.ralvevex.app12931.model.settings.appconfig.AppConfig
import com.ralvevex.app12931.model.settings.menu.MenuConfig

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AppConfigApi {

    @PUT("Client/DeviceToken")
    fun registerGcmDevice(@Body model: RegisterGcmDeviceModel): Deferred<ResponseBody>

    @POST("Client/Logout")
    fun unRegisterDevice(@Body model: UnregisterDeviceModel): Deferred<ResponseBody>

    /**
     * Retrofit puts appId into the path segment and URL-encodes it.
     */
    @GET("Application/AppConfigV2/{appId}")
    fun getAppConfig(@Path("appId") appId: Int): Deferred<AppConfig>

    @GET("AppDetails/AppV2/{appId}")
    fun getAppDetails(@Path("appId") id: Int): Deferred<AppDetailsModel>

    @PUT("PushTracker/Location")
    fun sendLocation(@Body model: DeviceLocationModel): Deferred<ResponseBody>

    @GET("Config/Menu")
    fun menuConfig(): Deferred<MenuConfig>
}
