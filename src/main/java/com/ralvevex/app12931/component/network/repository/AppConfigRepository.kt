/*
 * Wraps AppConfigApi in two styles. Config and menu loaders return the API's Deferred directly,
 * leaving awaiting and error handling to the caller and bypassing tokenErrorHandler. The device
 * and location calls and getAppDetails go through runAsync or runWithoutResultAsync, which receive
 * the caller's context, callbacks and the shared TokenErrorHandler. sendLocation and
 * registerFcmDevice return the helper's Job so the caller can cancel or join it.
 */
package com.ralvevex.app12931.component.network.repository

import com.ralvevex.app12931.component.network.TokenErrorHandler
import com.ralvevex.app12931.component.network.api.AppConfigApi
import com.ralvevex.app12931.model.DeviceLocationModel
import com.ralvevex.app12931.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app12931.model.push.RegisterGcmDeviceModel
import com.ralvevex.app12931.model.push.UnregisterDeviceModel
import com.ralvevex.app12931.model.settings.appconfig.AppConfig
import com.ralvevex.app12931.model.settings.menu.MenuConfig
import com.ralvevex.app12931.util.extension.runAsync
import com.ralvevex.app12931.util.extension.runWithoutResultAsync
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class AppConfigRepository(private val appConfigApi: AppConfigApi,
                          private val tokenErrorHandler: TokenErrorHandler
) {

    /**
     * Returns the Deferred without awaiting it; any failure surfaces where the caller awaits.
     */
    fun getAppConfig(appId: Int): Deferred<AppConfig> {
        return appConfigApi.getAppConfig(appId)
    }

    fun getMenuConfig(): Deferred<MenuConfig> {
        return appConfigApi.menuConfig()
    }

    fun sendLocation(deviceLocationModel: DeviceLocationModel, coroutineContext: CoroutineContext, onSuccess: () -> Unit,
                     onFailed: (Int, String?) -> Unit): Job = runWithoutResultAsync(
            appConfigApi.sendLocation(deviceLocationModel),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
    )

    /**
     * Delegates to the API's registerGcmDevice method even though this method is named for FCM.
     */
    fun registerFcmDevice(model: RegisterGcmDeviceModel,
                          coroutineContext: CoroutineContext,
                          onSuccess: () -> Unit,
                          onFailed: (Int, String?) -> Unit): Job = runWithoutResultAsync(
            appConfigApi.registerGcmDevice(model),
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
    )

    /**
     * Unlike the two calls above, this one discards the Job, so the caller cannot cancel or join
     * the request.
     */
    fun unRegisterDevice(model: UnregisterDeviceModel,
                         coroutineContext: CoroutineContext,
                         onSuccess: () -> Unit,
                         onFailed: (Int, String?) -> Unit) {
        runWithoutResultAsync(
                appConfigApi.unRegisterDevice(model),
                coroutineContext,
                onSuccess,
                onFailed,
                tokenErrorHandler
        )
    }

    /**
     * Delivers the decoded AppDetailsModel to onSuccess; failures go to onFailed.
     */
    fun getAppDetails(appId: Int, coroutineContext: CoroutineContext,
                      onSuccess: (AppDetailsModel) -> Unit,
                      onFailed: (Int, String?) -> Unit) {
        runAsync(appConfigApi.getAppDetails(appId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
