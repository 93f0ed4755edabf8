/*
 * Each open method first gets its permissions through the two helpers, then starts an activity for
 * result with its own request code, and onActivityResult routes results by that code. Camera opens
 * need the camera grant and then the storage grant, chained through withCamera. The target uri for
 * the camera photo is created before the camera starts and is the only state saved across
 * recreation, through saveState and restoreState. Gallery videos make a second trip through
 * VideoTrimmerActivity, whose result returns under REQUEST_TRIM_VIDEO and only then reaches the
 * video listener.
 */
package com.ralvevex.app12931.util.picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.ralvevex.app12931.Configuration
import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.VideoTrimmerActivity
import com.ralvevex.app12931.util.FileUtils
import com.ralvevex.app12931.util.permission.OnPermissionGrantedListener
import timber.log.Timber
import java.io.File
import java.util.UUID

/**
 * Opens the gallery or the camera for photos and videos and hands each picked file, as a file
 * uri, to the listener of its kind (photos are compressed first, gallery videos trimmed). The fragment forwards
 * onRequestPermissionsResult, onActivityResult and its saved state.
 */
class PickerOpenerHelper {

    /**
     * Either listener may be unset; results of that kind are then dropped.
     */
    private var imageListener: ResourceUriListener? = null
    private var videoListener: ResourceUriListener? = null

    private val storagePermissionHelper = WriteStoragePermissionHelper()
    private val cameraPermissionHelper = CameraPermissionHelper()

    /** Where the camera writes the photo being taken; kept across recreation. */
    private var cameraPhotoUri: Uri? = null

    /**
     * Both setters return this, so they can be chained.
     */
    fun addImagePicker(listener: ResourceUriListener) = apply { imageListener = listener }

    fun addVideoPicker(listener: ResourceUriListener) = apply { videoListener = listener }

    fun openGalleryPhotoPicker(fragment: Fragment) = withStorage(fragment) {
        // When no intent comes back, nothing is started.
        getImageGalleryPickerIntent(fragment.requireContext())?.let { fragment.startActivityForResult(it, REQUEST_GALLERY_PHOTO) }
    }

    fun openGalleryVideoPicker(fragment: Fragment) = withStorage(fragment) {
        fragment.startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY_VIDEO)
    }

    fun openPhotoCamera(fragment: Fragment) = withCamera(fragment) {
        // A random name per shot keeps an earlier photo from being overwritten, and mkdirs creates
        // the folder on first use.
        val photoFile = File(Configuration.PROJECT_CAMERA_DIR, "${UUID.randomUUID()}.jpeg")
        photoFile.parentFile?.mkdirs()
        val uri = Uri.fromFile(photoFile)
        // Stored before launching: for camera photos, onActivityResult passes this uri to the
        // compression step, while gallery photos pass null there.
        cameraPhotoUri = uri
        getTakePhotoPickerIntent(fragment.requireContext(), uri)?.let { fragment.startActivityForResult(it, REQUEST_CAMERA_PHOTO) }
    }

    fun openVideoCamera(fragment: Fragment) = withCamera(fragment) {
        // The camera app is limited to the same maximum length that uploads allow.
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                .putExtra(MediaStore.EXTRA_DURATION_LIMIT, Configuration.UPLOAD_VIDEO_MAX_DURATION_SEC)
        fragment.startActivityForResult(intent, REQUEST_CAMERA_VIDEO)
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Storage first: a camera grant asks for storage next, and that request's result must not
        // be taken from this one.
        storagePermissionHelper.onRequestPermissionsResult(requestCode, grantResults)
        cameraPermissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    fun onActivityResult(fragment: Fragment, requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed picks end here with no callback.
        if (resultCode != Activity.RESULT_OK) return
        // A fragment that is already detached has no context, so the result is dropped.
        val context = fragment.context ?: return
        when (requestCode) {
            REQUEST_GALLERY_PHOTO, REQUEST_CAMERA_PHOTO -> {
                val photoUri = if (requestCode == REQUEST_CAMERA_PHOTO) cameraPhotoUri else null
                val path = getCompressedImageFromResult(context, data, photoUri, null, null)
                // Only a compressed file that really exists reaches the listener.
                if (!File(path).exists()) return
                imageListener?.onUriReceived(Uri.fromFile(File(path)))
            }
            REQUEST_GALLERY_VIDEO, REQUEST_CAMERA_VIDEO, REQUEST_TRIM_VIDEO -> {
                // The returned uri is resolved to a file path; no data or no file behind it stops
                // here.
                val path = FileUtils.getPath(context, data?.data)
                if (path == null) {
                    Timber.d("onActivityResult: no file behind ${data?.data}")
                    return
                }
                // Gallery videos go to the trimmer first; its result returns here under
                // REQUEST_TRIM_VIDEO and takes the else branch to the listener, as camera videos
                // do directly.
                if (requestCode == REQUEST_GALLERY_VIDEO) VideoTrimmerActivity.startForResult(fragment, REQUEST_TRIM_VIDEO, Uri.fromFile(File(path)))
                else videoListener?.onUriReceived(Uri.fromFile(File(path)))
            }
        }
    }

    fun saveState(outState: Bundle) {
        // Only the pending camera uri is saved here.
        outState.putParcelable(CAMERA_PHOTO_URI_KEY, cameraPhotoUri)
    }

    fun restoreState(savedInstanceState: Bundle) {
        cameraPhotoUri = savedInstanceState.getParcelable(CAMERA_PHOTO_URI_KEY)
    }

    private fun withStorage(fragment: Fragment, action: () -> Unit) {
        storagePermissionHelper.requestPermission(fragment, OnPermissionGrantedListener { action() }, R.string.PERMISSION_STORAGE_TO_SHARE)
    }

    private fun withCamera(fragment: Fragment, action: () -> Unit) {
        // The camera grant leads into withStorage, so action runs only after both permissions are
        // granted.
        cameraPermissionHelper.requestPermission(fragment, OnPermissionGrantedListener { withStorage(fragment, action) },
                R.string.PERMISSION_STORAGE_TO_SHARE)
    }

    private companion object {
        /**
         * Distinct request codes, by which alone onActivityResult tells the results apart.
         */
        const val REQUEST_GALLERY_PHOTO = 3101
        const val REQUEST_GALLERY_VIDEO = 3102
        const val REQUEST_CAMERA_PHOTO = 3103
        const val REQUEST_CAMERA_VIDEO = 3104
        const val REQUEST_TRIM_VIDEO = 3105
        const val CAMERA_PHOTO_URI_KEY = "PickerOpenerHelper.cameraPhotoUri"
    }
}
