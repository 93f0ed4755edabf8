/*
 * Asks for the camera permission from a fragment and shows the given string as an error toast if
 * it is denied. Each request stores a fresh PermissionHelper, which is dropped once its result has
 * been handled.
 */
package com.ralvevex.app12931.util.picker

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app12931.util.permission.OnPermissionGrantedListener
import com.ralvevex.app12931.util.permission.PermissionHelper

class CameraPermissionHelper : AbstractPermissionHelper() {

    override fun requestPermission(fragment: Fragment, onPermissionGrantedListener: OnPermissionGrantedListener,
                                   @StringRes deniedPermissionMessageId: Int) {
        val context = fragment.context!!
        val deniedListener = PermissionHelper.createToastOnDeniedListener(context, deniedPermissionMessageId)
        permissionHelper = PermissionHelper(android.Manifest.permission.CAMERA, onPermissionGrantedListener, deniedListener)
        permissionHelper!!.attemptRequestPermissions(fragment)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.apply {
            // Inside apply this calls the stored PermissionHelper's method, not this override, so
            // there is no recursion.
            onRequestPermissionsResult(requestCode, grantResults)
            // Clearing the helper after delivery means a later result with no new request does
            // nothing.
            permissionHelper = null
        }
    }
}
