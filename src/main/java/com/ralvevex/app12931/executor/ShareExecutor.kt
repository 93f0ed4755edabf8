package com.ralvevex.app12931.executor

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.ralvevex.app12931.Configuration
import com.ralvevex.app12931.util.startChooser
import kotlinx.coroutines.Job
import java.io.File

/**
 * One share of a post's media: prepares the file in the background, then opens the share
 * chooser with the file and the text. cancel() stops a share still being prepared.
 */
abstract class ShareExecutor(protected val context: Context, protected val shareText: String) {

    protected val job = Job()

    val isCancelled: Boolean
        get() = job.isCancelled

    abstract fun share()

    fun cancel() {
        job.cancel()
    }

    /**
     * A file for the shared media in the app's folder on external storage, which the receiving
     * app can read.
     */
    protected fun shareFile(fileName: String): File =
            File(Configuration.PROJECT_DIR, "share_$fileName").also { it.parentFile?.mkdirs() }

    /**
     * The file is registered in the media store (of the given collection), so the receiving app
     * gets a content address to read it by.
     */
    protected fun startShareIntent(file: File, mimeType: String, mediaCollection: Uri) {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, file.absolutePath)
            put(MediaStore.MediaColumns.TITLE, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        }
        val uri = runCatching { context.contentResolver.insert(mediaCollection, values) }.getOrNull() ?: Uri.fromFile(file)
        val intent = Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_TEXT, shareText)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startChooser(intent)
    }
}
