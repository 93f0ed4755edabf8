/*
 * Uploads local files as multipart form-data parts and downloads images, videos and generic files
 * by name, handing each FileApi call to runAsync with the shared tokenErrorHandler. Each upload
 * method builds its part through createMultipartBody with a fixed form field name (picture, video,
 * audio or file), and onSuccess receives a list of UploadedFileModel. Each download method first
 * turns a name into a full URL with the imageUrl, videoUrl or fileUrl helper, then calls the
 * single downloadFile endpoint. The downloads return the Job from runAsync so the caller can keep
 * or cancel it.
 */
package com.ralvevex.app12931.component.network.repository

import android.net.Uri

import com.ralvevex.app12931.component.network.TokenErrorHandler
import com.ralvevex.app12931.component.network.api.FileApi
import com.ralvevex.app12931.model.file.UploadedFileModel
import com.ralvevex.app12931.util.extension.runAsync
import com.ralvevex.app12931.util.fileUrl
import com.ralvevex.app12931.util.imageUrl
import com.ralvevex.app12931.util.videoUrl

import java.io.File

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Job

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

class FileRepository(
        private val fileApi: FileApi,
        private val tokenErrorHandler: TokenErrorHandler
) {

    // Wraps the local file behind the uri into a multipart form-data part named formDataName
    private fun createMultipartBody(fileUri: Uri, formDataName: String): MultipartBody.Part {
        // The uri's path is used directly as a filesystem path, so this reaches the intended file
        // only when that path names a readable local file, as with file-scheme uris.
        val file = File(fileUri.path)
        // The media type is always multipart/form-data whatever the file holds, and OkHttp reads
        // the file contents only when the request body is written, not here.
        val body = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The filename sent is the file's last path segment: for the path /sdcard/clips/a.mp4 and
        // formDataName video, the part has field name video and filename a.mp4.
        return MultipartBody.Part.createFormData(formDataName, file.name, body)
    }

    fun uploadImage(
            imageFile: Uri,
            coroutineContext: CoroutineContext,
            onSuccess: (List<UploadedFileModel>) -> Unit,
            onFailed: (Int, String?) -> Unit
    ) {
        // The part is built synchronously on the calling thread before runAsync is invoked.
        val part = createMultipartBody(imageFile, "picture")
        // The Job returned by runAsync is dropped here, unlike in the download methods.
        fileApi.uploadImage(part).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadVideo(
            videoFile: Uri,
            coroutineContext: CoroutineContext,
            onSuccess: (List<UploadedFileModel>) -> Unit,
            onFailed: (Int, String?) -> Unit
    ) {
        val part = createMultipartBody(videoFile, "video")
        fileApi.uploadVideo(part).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadAudio(
            audioFile: Uri,
            coroutineContext: CoroutineContext,
            onSuccess: (List<UploadedFileModel>) -> Unit,
            onFailed: (Int, String?) -> Unit) {
        val part = createMultipartBody(audioFile, "audio")
        fileApi.uploadAudio(part).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun uploadFile(
            file: Uri,
            coroutineContext: CoroutineContext,
            onSuccess: (List<UploadedFileModel>) -> Unit,
            onFailed: (Int, String?) -> Unit
    ) {
        val part = createMultipartBody(file, "file")
        fileApi.uploadFile(part).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun downloadImage(
            imageName: String,
            coroutineContext: CoroutineContext,
            onSuccess: (ResponseBody) -> Unit,
            onFailed: (Int, String?) -> Unit
    ): Job {
        // The !! makes a null result from imageUrl throw NullPointerException on the calling
        // thread, before any request is started.
        return fileApi.downloadFile(imageUrl(imageName)!!)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun downloadVideo(
            videoName: String,
            coroutineContext: CoroutineContext,
            onSuccess: (ResponseBody) -> Unit,
            onFailed: (Int, String?) -> Unit
    ): Job {
        // Same pattern as downloadImage, with videoUrl building the URL from the video name.
        return fileApi.downloadFile(videoUrl(videoName)!!)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun downloadFile(
            fileName: String,
            coroutineContext: CoroutineContext,
            onSuccess: (ResponseBody) -> Unit,
            onFailed: (Int, String?) -> Unit
    ): Job {
        // Same pattern again, with fileUrl building the URL, and the raw ResponseBody is passed to
        // onSuccess for the caller to read.
        return fileApi.downloadFile(fileUrl(fileName)!!)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

}
