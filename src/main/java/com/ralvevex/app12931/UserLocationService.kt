/*
 * Gets one location fix and reports it. onStartCommand picks the best enabled provider and asks
 * LocationManager for a single update on the main looper. onLocationChanged wraps the coordinates
 * and device id for AppConfigRepository.sendLocation, and both its success and failure callbacks
 * stop the service. onDestroy then unregisters the listener and cancels the send job, so stopping
 * at any point leaves no pending update or request behind.
 */
package com.ralvevex.app12931

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.IBinder
import com.ralvevex.app12931.component.network.repository.AppConfigRepository
import com.ralvevex.app12931.model.DeviceLocationModel
import kotlinx.coroutines.Job
import timber.log.Timber
import javax.inject.Inject

/**
 * Started from the splash once the location permission is granted: takes one location fix and
 * sends it to the server (PushTracker/Location), then stops.
 */
class UserLocationService : Service(), LocationListener {

    @Inject
    lateinit var appConfigRepository: AppConfigRepository
    private var job: Job? = null

    override fun onCreate() {
        super.onCreate()
        (application as MainApplication).injector?.inject(this)
    }

    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand")
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // With an empty Criteria and enabledOnly = true, null means no provider is enabled at all,
        // and the service stops without requesting anything.
        val provider = locationManager.getBestProvider(Criteria(), true)
        if (provider == null) {
            stopSelf()
        } else {
            locationManager.requestSingleUpdate(provider, this, mainLooper)
        }
        // If the process dies before the fix arrives, the service is not recreated.
        return START_NOT_STICKY
    }

    override fun onLocationChanged(location: Location) {
        Timber.d("onLocationChanged")
        val model = DeviceLocationModel(com.ralvevex.app12931.util.getDeviceId(this), location.latitude, location.longitude)
        // The job is kept so onDestroy can cancel a send that is still in flight.
        job = appConfigRepository.sendLocation(model, Job(),
                { stopSelf() },
                { code, message ->
                    Timber.d("sendLocation failed: $code $message")
                    stopSelf()
                })
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String?) {
    }

    override fun onProviderDisabled(provider: String?) {
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(this)
        job?.cancel()
    }
}
