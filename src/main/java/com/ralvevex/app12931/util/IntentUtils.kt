package com.ralvevex.app12931.util

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import androidx.fragment.app.Fragment
import com.ralvevex.app12931.activity.menu.MenuController
import com.ralvevex.app12931.model.Location
import java.util.Locale

/**
 * Opens the address in a browser (or the app that handles it); an address without a scheme is
 * taken as http.
 */
fun Context.openUrl(url: String?) {
    if (url.isNullOrBlank()) return
    val uri = Uri.parse(if (url.contains("://")) url else "http://$url")
    val intent = Intent(Intent.ACTION_VIEW, uri)
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (intent.resolveActivity(packageManager) != null) startActivity(intent)
}

@JvmName("openUrlOf")
fun openUrl(context: Context, url: String?) = context.openUrl(url)

/**
 * Shows the point in a map application, with a marker, at the given zoom.
 */
fun openMapApplication(fragment: Fragment, zoomLevel: Float, latitude: Double, longitude: Double) {
    val context = fragment.context ?: return
    val geo = String.format(Locale.US, "geo:%f,%f?z=%d&q=%f,%f", latitude, longitude, zoomLevel.toInt(), latitude, longitude)
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(geo))
    if (intent.resolveActivity(context.packageManager) != null) fragment.startActivity(intent)
}

/**
 * A static map picture of the location, for previews.
 */
fun Location.getGoogleMapLink(): String {
    val point = String.format(Locale.US, "%f,%f", coordinates.latitude, coordinates.longitude)
    return "https://maps.googleapis.com/maps/api/staticmap?center=$point&zoom=15&size=600x300&markers=$point"
}

fun Fragment.startSendingEmail(email: String?) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email.orEmpty(), null))
    if (intent.resolveActivity(requireContext().packageManager) != null) startActivity(intent)
}

fun Context.startShareTextIntent(text: String?) {
    val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
    startChooser(intent)
}

@JvmName("startShareTextIntentOf")
fun startShareTextIntent(context: Context, text: String?) = context.startShareTextIntent(text)

/**
 * Shares the picture behind the uri (a file or content address).
 */
fun Context.startShareImageIntent(imageUri: String) {
    val intent = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startChooser(intent)
}

internal fun Context.startChooser(intent: Intent) {
    val chooser = Intent.createChooser(intent, null)
    if (this !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(chooser)
}

/**
 * One explicit intent per app that can handle the given one, for a combined chooser.
 */
fun createIntentList(context: Context, intent: Intent): List<Intent> =
        context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).map {
            Intent(intent).setPackage(it.activityInfo.packageName)
        }

/**
 * Hands the file to the system download manager, saved under its display name in Downloads.
 */
fun downloadUrl(menuController: MenuController, displayName: String?, url: String) {
    val fileName = displayName ?: Uri.parse(url).lastPathSegment
    val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
    val downloadManager = menuController.activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    downloadManager.enqueue(request)
}

/**
 * The value of key in "a=1&b=2" (a URL fragment or query); null when absent.
 */
fun findParameterByKey(parameters: String?, key: String): String? =
        parameters?.split('&')
                ?.map { it.split('=', limit = 2) }
                ?.firstOrNull { it[0] == key }
                ?.getOrNull(1)
                ?.let { Uri.decode(it) }
