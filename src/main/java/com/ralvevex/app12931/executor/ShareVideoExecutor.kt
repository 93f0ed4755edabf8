/*
 * Asks FileRepository to download the video under the executor's job. It then copies the response
 * body into the share file on the IO dispatcher and opens the chooser on the main thread. A failed
 * copy is only logged and no chooser opens; a failed download shows an error toast instead.
 */
package com.ralvevex.app12931.executor

import android.content.Context
import android.provider.MediaStore
import com.ralvevex.app12931.component.network.repository.FileRepository
import com.ralvevex.app12931.util.toast.showErrorToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Shares a post's video: downloads it to a file first.
 */
class ShareVideoExecutor(context: Context,
                         private val videoName: String,
                         shareText: String,
                         private val fileRepository: FileRepository) : ShareExecutor(context, shareText) {

    override fun share() {
        fileRepository.downloadVideo(videoName, job, { body ->
            GlobalScope.launch(job + Dispatchers.IO) {
                val file = shareFile(videoName)
                try {
                    // use closes both the body and the file stream, even when the copy throws.
                    body.use { response -> file.outputStream().use { response.byteStream().copyTo(it) } }
                } catch (e: Exception) {
                    Timber.e(e, "share video <$videoName> failed")
                    return@launch
                }
                withContext(Dispatchers.Main) { startShareIntent(file, "video/mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI) }
            }
        }, { errorId, errorMessage -> showErrorToast(context, errorId, errorMessage) })
    }
}
