/*
 * Links the map screen to its presenter: the view is itself a map-ready callback, so it can be
 * passed to getMapAsync, and the presenter takes the permission, location and address work.
 */
package com.ralvevex.app12931.activity.maps

import android.app.Activity
import com.ralvevex.app12931.base.fragment.BasePresenter
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

interface MapContract {

    interface View : OnMapReadyCallback {

        fun isPickLocation(): Boolean
        fun goBack()
        fun showRootView()
        fun showPermissionToast()
        fun showCurrentLocation(latLng: LatLng, isZoom: Boolean)
        fun showLocationError()
        fun onGetAddressSuccess(address: String)

    }

    abstract class Presenter : BasePresenter() {

        abstract fun attemptRequestLocation(activity: Activity)
        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
        abstract fun getAddressFromCoordinates(latLng: LatLng)

    }

}
