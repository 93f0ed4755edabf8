/*
 * Sets the contract for picker permission helpers: a subclass requests a permission from a
 * fragment and holds the pending PermissionHelper in permissionHelper until the result is
 * forwarded.
 */
package com.ralvevex.app12931.util.picker

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app12931.util.permission.OnPermissionGrantedListener
import com.ralvevex.app12931.util.permission.PermissionHelper

abstract class AbstractPermissionHelper {

    var permissionHelper: PermissionHelper? = null

    abstract fun requestPermission(fragment: Fragment, onPermissionGrantedListener: OnPermissionGrantedListener,
                                   @StringRes deniedPermissionMessageId: Int)

    abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
}
