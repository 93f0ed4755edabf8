/*
 * Downloads a post's picture with Picasso on the IO dispatcher and draws the watermark onto a
 * mutable copy. It writes the result as JPEG into the share file, then hands it to
 * startShareIntent back on the main thread. All of this runs in the executor's job, so cancel()
 * stops it. Any exception while loading or writing is logged and ends the share without a chooser.
 */
package com.ralvevex.app12931.executor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.ralvevex.app12931.R
import com.ralvevex.app12931.util.imageUrl
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File

/**
 * Shares a post's picture with the brand's watermark (the downloaded one in logoFile, else the
 * app logo) in its bottom end corner.
 */
class ShareImageExecutor(context: Context,
                         shareText: String,
                         private val imageName: String,
                         private val logoFile: File?) : ShareExecutor(context, shareText) {

    override fun share() {
        GlobalScope.launch(job + Dispatchers.IO) {
            val file = try {
                // Picasso's get() loads synchronously, which is why this block runs on
                // Dispatchers.IO.
                val image = Picasso.with(context).load(imageName.imageUrl()).get()
                val watermarked = addWatermark(image)
                shareFile("$imageName.jpeg").also { file ->
                    file.outputStream().use { watermarked.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
                }
            } catch (e: Exception) {
                Timber.e(e, "share image <$imageName> failed")
                return@launch
            }
            withContext(Dispatchers.Main) { startShareIntent(file, "image/jpeg", MediaStore.Images.Media.EXTERNAL_CONTENT_URI) }
        }
    }

    private fun addWatermark(image: Bitmap): Bitmap {
        // Falls back from the downloaded logo to the app logo; if neither gives a bitmap, the
        // picture is shared unchanged.
        val logo = logoFile?.let { BitmapFactory.decodeFile(it.absolutePath) }
                ?: appLogo()
                ?: return image
        // A mutable ARGB_8888 copy is needed because the Canvas below draws into it.
        val result = image.copy(Bitmap.Config.ARGB_8888, true)
        val logoWidth = result.width * WATERMARK_WIDTH_PERCENT / 100
        // Keeps the logo's aspect ratio. For a 1000 px wide picture and a 400×100 logo: logoWidth
        // 200, logoHeight 100*200/400 = 50, margin 30, so the logo fills x 770..970 and y
        // height-80..height-30.
        val logoHeight = logo.height * logoWidth / logo.width.coerceAtLeast(1)
        val margin = result.width * WATERMARK_MARGIN_PERCENT / 100
        val right = result.width - margin
        val bottom = result.height - margin
        Canvas(result).drawBitmap(logo, null, Rect(right - logoWidth, bottom - logoHeight, right, bottom), null)
        return result
    }

    private fun appLogo(): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, R.drawable.logo) ?: return null
        // A drawable with no intrinsic size can't be rendered to a bitmap, so it counts as no
        // logo.
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: return null
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: return null
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
            drawable.setBounds(0, 0, width, height)
            drawable.draw(Canvas(it))
        }
    }

    private companion object {
        const val JPEG_QUALITY = 90
        const val WATERMARK_WIDTH_PERCENT = 20
        const val WATERMARK_MARGIN_PERCENT = 3
    }
}
