/*
 * Starts push messaging from an activity, and its create factory always returns the GCM-based
 * starter.
 */
package com.ralvevex.app12931.push

import android.app.Activity
import com.ralvevex.app12931.push.gcm.GcmPushServiceStarter

abstract class PushServiceStarter {

    abstract fun start(activity: Activity)

    companion object {
        @JvmStatic
        fun create(): PushServiceStarter {
            return GcmPushServiceStarter()
        }
    }
}
