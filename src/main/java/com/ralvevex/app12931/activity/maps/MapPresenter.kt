/*
 * Drives the map screen's location flow: it asks for coarse and fine location through a
 * PermissionHelper. On grant it shows the root view and asks MyLocationHelper for a fix, with
 * itself as listener; on denial it shows a toast and closes the screen. A received fix moves the
 * camera only in pick mode, and errors become a toast. Address lookups go straight to
 * MyLocationHelper, and the result is passed back to the view.
 */
package com.ralvevex.app12931.activity.maps

import android.Manifest
import android.app.Activity
import android.content.Context
import com.ralvevex.app12931.util.MyLocationHelper
import com.ralvevex.app12931.util.permission.OnPermissionDeniedListener
import com.ralvevex.app12931.util.permission.OnPermissionGrantedListener
import com.ralvevex.app12931.util.permission.PermissionHelper
import com.google.android.gms.maps.model.LatLng
import timber.log.Timber

class MapPresenter(
        private val mView: MapContract.View,
        private val mContext: Context
) : MapContract.Presenter(), MyLocationHelper.MyLocationListener {

    companion object {
        private val REQUIRED_PERMISSIONS = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Kept so that the later permission result reaches the same helper; each
     * attemptRequestLocation call replaces it.
     */
    private var mPermissionHelper: PermissionHelper? = null

    override fun attemptRequestLocation(activity: Activity) {
        val onPermissionGrantedListener = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                Timber.d("attemptRequestLocation permission granted")
                mView.showRootView()
                requestMyLocation()
            }
        }
        val onPermissionDeniedListener = object : OnPermissionDeniedListener {
            // goBack finishes with RESULT_CANCELED, so the calling fragment receives no location.
            override fun onPermissionDenied() {
                Timber.d("attemptRequestLocation permission denied")
                mView.showPermissionToast()
                mView.goBack()
            }
        }
        mPermissionHelper = PermissionHelper(REQUIRED_PERMISSIONS,
                onPermissionGrantedListener, onPermissionDeniedListener)
        mPermissionHelper?.attemptRequestPermissions(activity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        mPermissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun getAddressFromCoordinates(latLng: LatLng) {
        // Runs on the caller's thread. Any string, empty included, is handed to the view, which
        // shows it.
        val address = MyLocationHelper.getCompleteAddressString(mContext, latLng)
        mView.onGetAddressSuccess(address)
    }

    private fun requestMyLocation() {
        MyLocationHelper.requestMyLocation(mContext, this)
    }

    /**
     * In show mode a fix is only logged, so it cannot pull the camera away from the place being
     * shown.
     */
    override fun onLocationReceived(latitude: Double, longitude: Double) {
        Timber.d("Location = lat(%s), lng(%s)", latitude, longitude)
        val latLng = LatLng(latitude, longitude)
        if (mView.isPickLocation()) {
            mView.showCurrentLocation(latLng, true)
        }
    }

    override fun onLocationReceivedError(eMsg: String) {
        Timber.e("onLocationReceivedError: %s", eMsg)
        mView.showLocationError()
    }

}
