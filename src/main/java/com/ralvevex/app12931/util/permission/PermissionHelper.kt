/*
 * Keeps a set of runtime permissions and two optional callbacks. attemptRequestPermissions checks
 * every permission first: if all are already held, the granted listener runs at once; otherwise
 * the system is asked through the fragment or activity with a fixed request code. The host must
 * pass the system's answer to onRequestPermissionsResult. That method calls the granted listener
 * only when every result is granted, and the denied listener otherwise. The companion adds a
 * single-permission check and a denied listener that shows an error toast.
 */
package com.ralvevex.app12931.util.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment
import com.ralvevex.app12931.util.toast.showErrorToast

class PermissionHelper(
    private val mPermissions: Array<String>,
    private val mOnPermissionGrantedListener: OnPermissionGrantedListener?,
    private val mOnPermissionDeniedListener: OnPermissionDeniedListener?
) {

    /**
     * Wraps the single permission in a one-element array, so it behaves like the array
     * constructor.
     */
    constructor(
        permission: String,
        onPermissionGrantedListener: OnPermissionGrantedListener?,
        onPermissionDeniedListener: OnPermissionDeniedListener?
    ) : this(arrayOf(permission), onPermissionGrantedListener, onPermissionDeniedListener)

    fun attemptRequestPermissions(fragment: Fragment) {
        if (!arePermissionsGranted(fragment.context)) {
            // No listener runs here; the answer reaches the fragment's own result callback, which
            // has to forward it to this helper.
            fragment.requestPermissions(mPermissions, REQUEST_CODE)
        } else {
            mOnPermissionGrantedListener?.onPermissionGranted()
        }
    }

    fun attemptRequestPermissions(activity: Activity) {
        if (!arePermissionsGranted(activity)) {
            ActivityCompat.requestPermissions(activity, mPermissions, REQUEST_CODE)
        } else {
            mOnPermissionGrantedListener?.onPermissionGranted()
        }
    }

    /**
     * Stops at the first permission that is not held; an empty permission array yields true.
     */
    private fun arePermissionsGranted(context: Context?): Boolean {
        mPermissions.forEach { permission ->
            if (ContextCompat.checkSelfPermission(context!!, permission) != PermissionChecker.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Results carrying any other request code are ignored, so answers meant for other requests
     * trigger neither listener.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE) {
            if (allGranted(grantResults)) {
                mOnPermissionGrantedListener?.onPermissionGranted()
            } else {
                mOnPermissionDeniedListener?.onPermissionDenied()
            }
        }
    }

    private fun allGranted(grantResults: IntArray): Boolean {
        // For example, [GRANTED, DENIED] gives false, and [] also gives false, so an empty result
        // array is treated as a denial.
        return !grantResults.any { result -> result != PackageManager.PERMISSION_GRANTED } && grantResults.isNotEmpty()
    }

    companion object {

        fun isPermissionGranted(context: Context, permission: String): Boolean {
            val checkPermission = ContextCompat.checkSelfPermission(context, permission)
            return checkPermission == PermissionChecker.PERMISSION_GRANTED
        }

        /**
         * The returned listener keeps a reference to context until it is called.
         */
        fun createToastOnDeniedListener(context: Context, textId: Int): OnPermissionDeniedListener {
            return object : OnPermissionDeniedListener {

                override fun onPermissionDenied() {
                    showErrorToast(context, textId)
                }

            }
        }

        private const val REQUEST_CODE = 1000
    }
}
