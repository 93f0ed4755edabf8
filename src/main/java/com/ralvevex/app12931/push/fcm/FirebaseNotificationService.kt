/*
 * Receives Firebase Cloud Messaging callbacks and passes incoming message data to the notification
 * handler. When the token is refreshed, it saves the token in shared preferences and registers it
 * with the server together with the device id. The dependencies are injected in onCreate, which
 * must happen before any callback uses those lateinit fields. The running registration job is kept
 * so that onDestroy can cancel it.
 */
package com.ralvevex.app12931.push.fcm

import android.content.SharedPreferences
import com.ralvevex.app12931.MainApplication
import com.ralvevex.app12931.component.network.repository.AppConfigRepository
import com.ralvevex.app12931.component.notification.NotificationHandler
import com.ralvevex.app12931.model.push.RegisterGcmDeviceModel
import com.ralvevex.app12931.util.getDeviceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Job
import timber.log.Timber
import java.util.concurrent.CountDownLatch
import javax.inject.Inject

class FirebaseNotificationService : FirebaseMessagingService() {

    @Inject
    lateinit var appConfigRepository: AppConfigRepository
    @Inject
    lateinit var notificationHandler: NotificationHandler
    @Inject
    lateinit var sharedPreferences: SharedPreferences
    private val latch = CountDownLatch(1)
    private var job: Job? = null

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("onMessageReceived: From " + remoteMessage.from + " Bundle = " + remoteMessage.data)
        notificationHandler.post(remoteMessage.data)
    }

    override fun onNewToken(token: String) {
        Timber.d("onTokenRefresh")
        // apply() writes asynchronously, and the saved value can later be read under
        // PREFERENCE_FIRE_BASE_TOKEN_KEY.
        sharedPreferences.edit().putString(PREFERENCE_FIRE_BASE_TOKEN_KEY, token).apply()
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
        val deviceId = getDeviceId(this)
        val registerDeviceModel = RegisterGcmDeviceModel(token, deviceId)
        Timber.d("sendRegistrationToServer")
        // The latch is counted down on both success and failure, so it is released in either case.
        job = appConfigRepository.registerFcmDevice(registerDeviceModel, Job(),
                onSuccess = { latch.countDown() },
                onFailed = { code, message -> latch.countDown() })
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        // The job is cancelled only if it was started and is not already cancelled.
        if (job != null && job!!.isCancelled == false) {
            job!!.cancel()
        }
    }

    override fun onCreate() {
        super.onCreate()
        (application as MainApplication).injector?.inject(this)
    }

    companion object {
        private const val TAG = "FirebaseNotificationService"
        const val PREFERENCE_FIRE_BASE_TOKEN_KEY = "fire_base_token"
    }
}
