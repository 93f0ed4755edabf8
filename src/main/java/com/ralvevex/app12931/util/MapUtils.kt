/*
 * Turns a drawable resource into a Google Maps marker icon by painting it onto a new bitmap; the
 * second function is the same call in plain form for Java callers.
 */
package com.ralvevex.app12931.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * A map marker icon drawn from a (vector) drawable at its own size.
 */
fun Context.bitmapDescriptorFromVector(@DrawableRes drawableId: Int): BitmapDescriptor {
    val drawable = ContextCompat.getDrawable(this, drawableId)!!
    // A drawable with no intrinsic size reports -1, so each side is raised to at least 1 pixel,
    // since createBitmap rejects zero or negative sizes.
    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888)
    // Without bounds matching the bitmap, draw() would paint nothing.
    drawable.setBounds(0, 0, bitmap.width, bitmap.height)
    drawable.draw(Canvas(bitmap))
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

@JvmName("bitmapDescriptorFromVectorOf")
fun bitmapDescriptorFromVector(context: Context, @DrawableRes drawableId: Int): BitmapDescriptor =
        context.bitmapDescriptorFromVector(drawableId)
