/*
 * Location helpers: one turns a point into a readable address, and the other gets the device
 * position. Results come back through the listener rather than as a return value, and the request
 * prefers any cached fix before asking a provider for a new one. Failures are absorbed: the
 * geocoder logs and returns an empty string, and the request reports through
 * onLocationReceivedError.
 */
package com.ralvevex.app12931.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber
import java.util.Locale

object MyLocationHelper {

    interface MyLocationListener {
        fun onLocationReceived(latitude: Double, longitude: Double)
        fun onLocationReceivedError(eMsg: String)
    }

    /**
     * The street address of the point, lines joined by ", "; empty when none is known.
     */
    @JvmStatic
    fun getCompleteAddressString(context: Context, latLng: LatLng): String = try {
        // Asks for at most one match. An address with no lines has a maxAddressLineIndex of -1, so
        // the range 0..-1 is empty and the result is "".
        Geocoder(context, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1)
                ?.firstOrNull()
                ?.let { address -> (0..address.maxAddressLineIndex).joinToString(", ") { address.getAddressLine(it) } }
                .orEmpty()
    } catch (e: Exception) {
        Timber.e(e, "getCompleteAddressString")
        ""
    }

    /**
     * Reports the last known position at once when there is one, else asks for one fix; the
     * location permission must be granted.
     */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun requestMyLocation(context: Context, listener: MyLocationListener) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        try {
            val providers = locationManager.getProviders(true)
            // Takes the newest cached fix across all enabled providers; for example, a fix with
            // time 1000 beats one with time 900.
            val lastKnown = providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
            if (lastKnown != null) {
                listener.onLocationReceived(lastKnown.latitude, lastKnown.longitude)
                return
            }
            // Only GPS or network is asked for a fresh fix, even when other providers are enabled.
            val provider = providers.firstOrNull { it == LocationManager.GPS_PROVIDER || it == LocationManager.NETWORK_PROVIDER }
            if (provider == null) {
                listener.onLocationReceivedError("No location provider is enabled")
                return
            }
            // The callback runs on the main looper, so the listener is called on the UI thread.
            locationManager.requestSingleUpdate(provider, object : LocationListener {
                override fun onLocationChanged(location: Location) = listener.onLocationReceived(location.latitude, location.longitude)
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
                override fun onProviderEnabled(provider: String) {}
                override fun onProviderDisabled(provider: String) {}
            }, Looper.getMainLooper())
        } catch (e: SecurityException) {
            listener.onLocationReceivedError(e.message ?: "Location permission is missing")
        }
    }
}
