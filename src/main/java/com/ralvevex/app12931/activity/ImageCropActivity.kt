/*
 * Crops an image picked by a fragment and returns URIs to the result. startForResult sends the
 * source URI as a string extra. onCreate loads that image into the CropImageView asynchronously
 * and wires the done button to an asynchronous crop. The crop's completion listener saves the
 * bitmap as a JPEG in the cache directory and finishes with both URIs, which the caller reads back
 * with getResult.
 */
package com.ralvevex.app12931.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.ralvevex.app12931.R
import com.ralvevex.app12931.activity.base.BaseActivity
import com.theartofdev.edmodo.cropper.CropImageView

import java.io.File
import java.io.FileOutputStream

class ImageCropActivity : BaseActivity() {

    private object Constants {
        const val EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI"
        const val EXTRA_CROPPED_IMAGE = "EXTRA_CROPPED_IMAGE"
        const val EXTRA_ORIGINAL_IMAGE = "EXTRA_ORIGINAL_IMAGE"
    }

    /**
     * Both fields hold URI strings, not file paths: croppedImage comes from Uri.fromFile, and
     * originalImage from the crop result's source URI.
     */
    class Result(
            val originalImage: String,
            val croppedImage: String)

    companion object {

        fun startForResult(fragment: Fragment, imageUri: Uri, requestCode: Int) {
            val intent = Intent(fragment.activity, ImageCropActivity::class.java)
            intent.putExtra(Constants.EXTRA_IMAGE_URI, imageUri.toString())
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * Only valid for a RESULT_OK intent; on a canceled result the extras are absent and the !!
         * assertions throw.
         */
        fun getResult(intent: Intent): Result {
            val croppedImage = intent.getStringExtra(Constants.EXTRA_CROPPED_IMAGE)
            val originalImage = intent.getStringExtra(Constants.EXTRA_ORIGINAL_IMAGE)
            // Argument order follows the constructor, with the original first and the cropped
            // image second.
            return Result(originalImage!!, croppedImage!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_crop)
        findViewById<View>(R.id.done).setOnClickListener({ findViewById<CropImageView>(R.id.cropImageView).getCroppedImageAsync() })
        // Back finishes without setResult, so the caller receives the default RESULT_CANCELED.
        findViewById<View>(R.id.back).setOnClickListener({ finish() })
        initCropImageView()
    }

    private fun initCropImageView() {
        // Relies on the extra that startForResult puts on the intent.
        val imageUri: Uri = Uri.parse(intent.getStringExtra(Constants.EXTRA_IMAGE_URI))
        with(findViewById<CropImageView>(R.id.cropImageView)) {
            setImageUriAsync(imageUri)
            setOnCropImageCompleteListener({ _, result -> createResultIntentAndFinish(result) })
        }
    }

    private fun createResultIntentAndFinish(result: CropImageView.CropResult) {
        val bitmap = result.bitmap
        // A failed crop or a missing bitmap is reported as a cancellation with no data, so
        // getResult must not be called for it.
        if (!result.isSuccessful || bitmap == null) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        val croppedImageUri = Uri.fromFile(getFile(bitmap))
        val resultIntent = Intent()
        resultIntent.putExtra(Constants.EXTRA_CROPPED_IMAGE, croppedImageUri.toString())
        resultIntent.putExtra(Constants.EXTRA_ORIGINAL_IMAGE, result.originalUri.toString())
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun getFile(bitmap: Bitmap): File {
        // The file is named by the current time in milliseconds, such as 1234.jpeg under cacheDir.
        // Quality 100 is the highest JPEG setting, and use closes the stream even if compress
        // throws.
        val file = File(cacheDir, System.currentTimeMillis().toString() + ".jpeg")
        FileOutputStream(file).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }
        return file
    }
}
