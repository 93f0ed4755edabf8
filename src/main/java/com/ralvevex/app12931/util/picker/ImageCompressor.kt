package com.ralvevex.app12931.util.picker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.ralvevex.app12931.util.FileUtils
import java.io.File
import java.io.FileOutputStream
import timber.log.Timber

/**
 * Scales the image to requiredSize, or down to fit within 800x600 when it is null, applies the
 * EXIF rotation and writes a JPEG at quality 80 to outputImageUri.
 */
fun compressImage(context: Context, inputImageUri: String, outputImageUri: String, requiredSize: Point?) {
    Timber.d("compressImage, inputImageUri " + inputImageUri)
    val realPath = getRealPathFromURI(context, inputImageUri)
    val options = BitmapFactory.Options()
    // inJustDecodeBounds is not set, so the whole bitmap is decoded at full size and
    // outWidth/outHeight hold its size.
    // A file that is no image decodes to null, and then nothing is written to outputImageUri.
    val bitmap = BitmapFactory.decodeFile(realPath, options) ?: return

    var actualHeight = options.outHeight
    var actualWidth = options.outWidth

    if (requiredSize == null) {
        var imgRatio = (actualWidth.toFloat() / actualHeight.toFloat())
        val maxRatio = MAX_WIDTH / MAX_HEIGHT

        // A zero width would give a ratio of 0; 1 is used instead.
        if (imgRatio == 0.toFloat()) {
            imgRatio = 1.toFloat()
        }

        // Only images over 600 high or 800 wide are shrunk; smaller ones keep their size.
        if (actualHeight > MAX_HEIGHT || actualWidth > MAX_WIDTH) {
            when {
                // Taller than 4:3: height becomes 600 and width follows, e.g. 900x1200 scales by
                // 0.5 to 450x600.
                imgRatio < maxRatio -> {
                    // adjust width according to maxHeight
                    imgRatio = MAX_HEIGHT / actualHeight
                    actualWidth = (imgRatio * actualWidth).toInt()
                    actualHeight = MAX_HEIGHT.toInt()
                }
                // Wider than 4:3: width becomes 800 and height follows, e.g. 1600x600 scales by
                // 0.5 to 800x300.
                imgRatio > maxRatio -> {
                    // adjust height according to maxWidth
                    imgRatio = MAX_WIDTH / actualWidth
                    actualHeight = (imgRatio * actualHeight).toInt()
                    actualWidth = MAX_WIDTH.toInt()
                }
                else -> {
                    actualHeight = MAX_HEIGHT.toInt()
                    actualWidth = MAX_WIDTH.toInt()
                }
            }
        }
    } else {
        // requiredSize is used as given, so the aspect ratio may change.
        actualWidth = requiredSize.x
        actualHeight = requiredSize.y
    }

    // setting inSampleSize value allows to load a scaled down version of the original image

    options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight)

    // inJustDecodeBounds set to false to load the actual bitmap
    
    options.inJustDecodeBounds = false
    options.inPurgeable = true
    options.inInputShareable = true
    options.inTempStorage = ByteArray(16 * 1024)
    
    val newBitMap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888)
    
    // These ratios map the decoded size onto the target size, scaling about the canvas center.
    val ratioX = actualWidth / options.outWidth.toFloat()
    val ratioY = actualHeight / options.outHeight.toFloat()
    val middleX = actualWidth / 2.0f
    val middleY = actualHeight / 2.0f
    
    val scaleMatrix = Matrix()
    scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)
    
    val canvas = Canvas(newBitMap)
    canvas.matrix = scaleMatrix
    // The bitmap's center is placed on the canvas center before the matrix scales it.
    canvas.drawBitmap(bitmap, middleX - bitmap.width / 2, middleY - bitmap.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))
    
    // check the rotation of the image and rotate if required
    
    val exif = ExifInterface(realPath)
    // Orientation defaults to 0 when the tag is missing. EXIF values 6, 3 and 8 mean 90, 180 and
    // 270 degree turns; other values, including mirrored ones, leave the image unrotated.
    val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
    
    val matrix = Matrix()
    
    when (orientation) {
    
        6 -> matrix.postRotate(90f)
        3 -> matrix.postRotate(180f)
        8 -> matrix.postRotate(270f)
    }
    
    // Rotation is applied after scaling, so a turned 800x600 result comes out 600x800.
    val scaledBitmap = Bitmap.createBitmap(newBitMap, 0, 0, newBitMap.width, newBitMap.height, matrix, true)
    File(outputImageUri).parentFile?.mkdirs()
    FileOutputStream(outputImageUri).use { out ->
        // write the compressed bitmap at the destination specified by filename(outputImageUri)
        scaledBitmap.compress(COMPRESS_FORMAT, QUALITY, out)
    }
}

private fun getRealPathFromURI(context: Context, contentURI: String): String {
    val contentUri = Uri.parse(contentURI)
    val path = FileUtils.getPath(context, contentUri)

    // Fallback order: resolved path, then the uri's path, then the raw string.
    return path ?: if (contentUri.path != null) contentUri.path else contentURI
}

private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    // Raw height and width of image

    val height = options.outHeight
    val width = options.outWidth

    // E.g. 4000x3000 to 800x600 gives ratios of 5 and 5, so 5 is used.
    val inSampleSize: Int = if (height > reqHeight || width > reqWidth) {
        val heightRatio = Math.round(height.toFloat() / reqHeight.toFloat())
        val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())

        // choose the smallest ratio as inSampleSize value,
        // this will guarantee a final image with both dimensions larger than or equal to the requested height and width.

        if (heightRatio < widthRatio) heightRatio
        else widthRatio
    } else {
        1
    }

    val totalPixels = (width * height).toFloat()

    // anticipated memory needed to build the final image

    val totalReqPixelsCap = (reqWidth * reqHeight * 2).toFloat()

    // check the best sample size based on (pixels * 2) not exceeding (reqWidth * reqHeight * 2)

    var finalSampleSize = inSampleSize
    // Raises the sample size until the sampled pixel count is at most twice the requested one; for
    // 4000x3000 at 5 that is 480,000 against a cap of 960,000.
    while (totalPixels / (finalSampleSize * finalSampleSize) > totalReqPixelsCap) {
        finalSampleSize++
    }

    return finalSampleSize
}

private const val MAX_HEIGHT = 600.000f
private const val MAX_WIDTH = 800.000f
private val COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG
private const val QUALITY = 80
