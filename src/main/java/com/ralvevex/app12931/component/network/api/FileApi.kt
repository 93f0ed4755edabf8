/*
 * Uploads images, files, audio and video, each as a single multipart part, and downloads a file by
 * URL. Each upload returns a list of UploadedFileModel.
 */
package com.ralvevex.app12931.component.network.api

import com.ralvevex.app12931.model.file.UploadedFileModel

import kotlinx.coroutines.Deferred

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface FileApi {

    @Multipart
    @POST("Upload")
    fun uploadImage(@Part filePart: MultipartBody.Part): Deferred<List<UploadedFileModel>>

    @Multipart
    @POST("Upload/File")
    fun uploadFile(@Part filePart: MultipartBody.Part): Deferred<List<UploadedFileModel>>

    @Multipart
    @POST("Upload/Sound")
    fun uploadAudio(@Part filePart: MultipartBody.Part): Deferred<List<UploadedFileModel>>

    /**
     * convert=true is fixed in the relative URL, so it is sent on every video upload.
     */
    @Multipart
    @POST("Upload/Video?convert=true")
    fun uploadVideo(@Part filePart: MultipartBody.Part): Deferred<List<UploadedFileModel>>

    @GET
    fun downloadFile(@Url fileUrl: String): Deferred<ResponseBody>
}
