/*
 * Serves the "about us" screen from an AppDetailsModel: it maps locations, phones and email to
 * plain strings. A phone tap requests CALL_PHONE through a PermissionHelper and only dials once
 * that permission is granted. An address tap looks up that location's coordinates and opens a map.
 * onRequestPermissionsResult must only be called after a permission request, because that request
 * is where the helper is created.
 */
package com.ralvevex.app12931.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment

import com.ralvevex.app12931.R
import com.ralvevex.app12931.model.about.Coordinates
import com.ralvevex.app12931.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app12931.util.permission.OnPermissionGrantedListener
import com.ralvevex.app12931.util.permission.PermissionHelper

class AboutUsHelper(private val appDetails: AppDetailsModel) {

    fun getSimpleLocations(): List<String> = appDetails.locations.map { it.address }

    fun getSimplePhones(): List<String> = appDetails.phoneNumbers.map { it.phoneNumber }

    /**
     * Wrapped in a list so it matches the list shape of the location and phone getters.
     */
    fun getEmail(): List<String> = listOf(appDetails.email)

    /**
     * Replaced by a new helper on each request, so a result is routed to the most recent request.
     */
    private lateinit var permissionHelper: PermissionHelper

    fun requestCallPhonePermission(context: Context, fragment: Fragment, onGranted: OnPermissionGrantedListener) {
        val onDenied = PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_PHONE)
        permissionHelper = PermissionHelper(Manifest.permission.CALL_PHONE, onGranted, onDenied)
        permissionHelper.attemptRequestPermissions(fragment)
    }

    /**
     * Throws if called before requestCallPhonePermission, since permissionHelper is still
     * uninitialised then.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Calls the number once the CALL_PHONE permission is granted.
     */
    fun handlePhoneClick(phoneNumber: String, fragment: Fragment) {
        requestCallPhonePermission(fragment.requireContext(), fragment, OnPermissionGrantedListener {
            fragment.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber")))
        })
    }

    fun handleLocationClick(address: String, zoomLevel: Float, fragment: Fragment) {
        val location = getLocation(address)
        // An address with no matching location, or no coordinates, opens nothing.
        location?.let {
            openMapApplication(fragment, zoomLevel, location.latitude, location.longitude)
        }
    }

    private fun getLocation(address: String): Coordinates? {
        // Matches by exact address string, so the text must be one returned by getSimpleLocations.
        // With duplicate addresses, the first one wins.
        val location = appDetails.locations.find { it.address == address }
        return location?.coordinates
    }
}
