/*
 * Turns a picked Uri into a local file path. File uris give their path directly. Documents from
 * the external storage, downloads and media providers are decoded from their document id, and
 * other content uris are queried for their data column. The provider queries catch their
 * exceptions and return null.
 */
package com.ralvevex.app12931.util

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

/**
 * Resolves picked content addresses to file system paths.
 */
object FileUtils {

    /**
     * The file path behind the uri: file addresses give their path; documents of the external
     * storage, downloads and media providers and plain content addresses are looked up. Null when
     * the uri has no local file.
     */
    @JvmStatic
    fun getPath(context: Context?, uri: Uri?): String? {
        if (context == null || uri == null) return null
        if ("file".equals(uri.scheme, ignoreCase = true)) return uri.path
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val documentId = DocumentsContract.getDocumentId(uri)
            // Document ids have the form type:id, so "primary:DCIM/x.jpg" splits into primary and
            // DCIM/x.jpg. An id without a colon gives an empty id.
            val (type, id) = documentId.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            // Document uris from any other authority return null here and never reach the
            // content-scheme fallback below.
            return when (uri.authority) {
                "com.android.externalstorage.documents" ->
                    if ("primary".equals(type, ignoreCase = true)) "${Environment.getExternalStorageDirectory()}/$id" else null
                "com.android.providers.downloads.documents" ->
                    if (type == "raw") id
                    else documentId.toLongOrNull()?.let {
                        getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), it), null, null)
                    }
                "com.android.providers.media.documents" -> {
                    // Unknown media types fall back to the generic external files table.
                    val contentUri = when (type) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> MediaStore.Files.getContentUri("external")
                    }
                    // Looks up the row whose _id equals the id part of the document id.
                    getDataColumn(context, contentUri, "_id=?", arrayOf(id))
                }
                else -> null
            }
        }
        // Plain content uris that are not document uris are queried directly for their data
        // column.
        if ("content".equals(uri.scheme, ignoreCase = true)) return getDataColumn(context, uri, null, null)
        return null
    }

    private fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        val column = MediaStore.MediaColumns.DATA
        // A failed query and a missing column both end in null, because getColumnIndexOrThrow
        // throws inside the try.
        return try {
            context.contentResolver.query(uri, arrayOf(column), selection, selectionArgs, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow(column)) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
