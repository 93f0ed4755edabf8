/*
 * Requests the write-external-storage permission for a fragment, showing a toast with the given
 * message if it is denied. The helper built for each request is kept in permissionHelper until the
 * matching result arrives, so requestPermission has to run before onRequestPermissionsResult can
 * do anything.
 */
package com.ralvevex.app12931.util.picker

import android.Manifest
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app12931.util.permission.OnPermissionGrantedListener
import com.ralvevex.app12931.util.permission.PermissionHelper

class WriteStoragePermissionHelper : AbstractPermissionHelper() {

    override fun requestPermission(fragment: Fragment, onPermissionGrantedListener: OnPermissionGrantedListener,
                                   @StringRes deniedPermissionMessageId: Int) {
        val context = fragment.context

        // The !! throws if the fragment has no context, for example when it is not attached, so
        // this must be called while the fragment is attached.
        val onPermissionDeniedListener = PermissionHelper.createToastOnDeniedListener(context!!, deniedPermissionMessageId)
        permissionHelper = PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE, onPermissionGrantedListener,
                                            onPermissionDeniedListener)
        permissionHelper!!.attemptRequestPermissions(fragment)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
            // Clearing the helper after forwarding means each request gets its result once. Later
            // results, or results with no request pending, are ignored.
            permissionHelper = null
        }
    }
}
