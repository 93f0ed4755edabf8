/*
 * Starts the Firebase notification service only when Google Play Services is usable on the device.
 * If Play Services is missing, the user sees the library's resolution dialog for errors they can
 * fix. For errors they cannot fix, the activity is finished instead.
 */
package com.ralvevex.app12931.push.gcm

import android.app.Activity
import android.content.Intent
import com.ralvevex.app12931.push.PushServiceStarter
import com.ralvevex.app12931.push.fcm.FirebaseNotificationService
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class GcmPushServiceStarter : PushServiceStarter() {

    override fun start(activity: Activity) {
        if (checkPlayServices(activity)) {
            activity.startService(Intent(activity, FirebaseNotificationService::class.java))
        }
    }

    companion object {
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000

        private fun checkPlayServices(activity: Activity): Boolean {
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity)
            // Any result other than SUCCESS returns false, whether a dialog was shown or the
            // activity was finished.
            if (resultCode != ConnectionResult.SUCCESS) {
                if (googleApiAvailability.isUserResolvableError(resultCode)) {
                    googleApiAvailability
                            .getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                            .show()
                }
                else {
                    activity.finish()
                }
                return false
            }
            return true
        }
    }
}
