/*
 * Opens a chooser for any file type from a fragment. When the result is passed back, it resolves
 * the result to a local path, rejects files above the size limit and gives the listener a file
 * Uri. The request code from the constructor goes to startActivityForResult, so the caller must
 * route results with that code here. Problems end in a toast instead of a thrown exception.
 */
package com.ralvevex.app12931.util.picker

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.toast.ToastType
import com.ralvevex.app12931.util.toast.showErrorToast
import com.ralvevex.app12931.util.toast.showToast
import java.io.File
import life.knowledge4.videotrimmer.utils.FileUtils

class FilePickerOpener(private val mRequestCode: Int) {

    fun openPicker(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        val context = fragment.context!!
        try {
            fragment.startActivityForResult(Intent.createChooser(intent, context.getString(R.string.CHOOSE_OPTION)), mRequestCode)
        } catch (ex: ActivityNotFoundException) {
            showToast(context, "Please install a File Manager", ToastType.INFO)
        }
    }

    fun onActivityResult(context: Context, data: Intent?, resourceUriListener: ResourceUriListener) {
        try {
            val uri = data?.data
            val uriPath = FileUtils.getPath(context, uri)
            // A null or empty path is reported as an unsupported file, and the listener is not
            // called.
            if (uriPath.isNullOrEmpty()) {
                showToast(context, R.string.FILE_IS_NOT_SUPPORTED, ToastType.INFO)
                return
            }
            val documentFile = File(uriPath!!)
            if (documentFile.length() > MAX_FILE_SIZE_BYTES) {
                showErrorToast(context, null, context.getString(R.string.FILE_IS_TOO_LARGE, MAX_FILE_SIZE_MB))
            } else {
                resourceUriListener.onUriReceived(Uri.fromFile(documentFile))
            }
        } catch (exception: SecurityException) {
            showToast(context, R.string.FILE_IS_NOT_SUPPORTED, ToastType.INFO)
        }
    }

    companion object {
        private const val MAX_FILE_SIZE_MB = 50L
        /**
         * Uses decimal megabytes: 50 × 1000 × 1000 = 50,000,000 bytes, so a 50 MiB file
         * (52,428,800 bytes) is rejected.
         */
        private const val MAX_FILE_SIZE_BYTES = MAX_FILE_SIZE_MB * 1000 * 1000
    }
}
