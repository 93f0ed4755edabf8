/*
 * Chooses how to share content when constructed: a video or image attachment with a non-empty file
 * name gets a provider that builds a matching executor, and everything else falls back to a
 * text-only share. share() asks the chosen provider whether storage access is needed and, if so,
 * requests WRITE_EXTERNAL_STORAGE through PermissionHelper before building and running the
 * executor; otherwise it runs straight away. The hosting fragment must forward permission results
 * through onRequestPermissionsResult, and attemptCancelTask can stop only the executor from the
 * last share.
 */
package com.ralvevex.app12931.util

import android.Manifest
import android.content.Context
import androidx.fragment.app.Fragment
import com.ralvevex.app12931.R
import com.ralvevex.app12931.component.network.repository.FileRepository
import com.ralvevex.app12931.executor.ShareExecutor
import com.ralvevex.app12931.executor.ShareImageExecutor
import com.ralvevex.app12931.executor.ShareVideoExecutor
import com.ralvevex.app12931.model.file.ServerAttachmentType
import com.ralvevex.app12931.model.serverattachment.ServerAttachment
import com.ralvevex.app12931.model.settings.ShareConfig
import com.ralvevex.app12931.model.settings.appbrand.AppBrand
import com.ralvevex.app12931.model.settings.appbrand.localWatermark
import com.ralvevex.app12931.util.permission.OnPermissionGrantedListener
import com.ralvevex.app12931.util.permission.PermissionHelper
import java.io.File
import rx.Observable
import rx.schedulers.Schedulers
import timber.log.Timber

class ShareHelper(private val fragment: Fragment,
                  shareText: String,
                  attachment: ServerAttachment?,
                  requestManager: FileRepository?,
                  appBrand: AppBrand) {
    /**
     * Throws when the fragment has no context yet, so the helper must be built while the fragment
     * is attached.
     */
    private val context = fragment.context!!

    private var shareTaskProvider: ShareTaskProvider? = null

    private var permissionHelper: PermissionHelper? = null

    private var shareExecutor: ShareExecutor? = null

    init {
        // For example, an IMAGE attachment named "a.jpg" gets ImageShareTaskProvider, while a null
        // attachment or an empty name gets the text provider; a VIDEO attachment throws here if
        // requestManager is null.
        shareTaskProvider = if (attachment != null && !attachment.fileName.isNullOrEmpty()) {
            when (attachment.type) {
                ServerAttachmentType.VIDEO -> VideoShareTaskProvider(context, requestManager!!, attachment.fileName!!, shareText)
                ServerAttachmentType.IMAGE -> ImageShareTaskProvider(context, appBrand, attachment.fileName!!, shareText)
                else -> TextShareTaskProvider(context, shareText)
            }
        } else {
            TextShareTaskProvider(context, shareText)
        }
    }

    private fun executeShare() {
        Timber.d("executeWatermarkShare")
        // A new executor is built on every call; the text provider returns null, so share() is
        // skipped and later cancellation does nothing.
        shareExecutor = shareTaskProvider!!.provide()
        shareExecutor?.share()
    }

    fun share() {
        Timber.d("attemptImageShare")
        if (shareTaskProvider!!.needExternalStorage()) {
            val grantedListener = OnPermissionGrantedListener {
                executeShare()
            }
            val deniedListener = PermissionHelper.createToastOnDeniedListener(context, R.string.PERMISSION_STORAGE_TO_SHARE)
            // The helper is kept in a field so that onRequestPermissionsResult can pass the result
            // back to it; only a grant runs executeShare.
            permissionHelper = PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE, grantedListener, deniedListener)
            permissionHelper!!.attemptRequestPermissions(fragment)
        } else {
            Timber.d("attemptImageShare, permission granted, execute sharing")
            executeShare()
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Results that arrive before share() has requested a permission, or during a text-only
        // share, are ignored.
        if (permissionHelper != null) {
            permissionHelper!!.onRequestPermissionsResult(requestCode, grantResults)
        }
    }

    fun attemptCancelTask() {
        // Cancels only if an executor exists and has not already been cancelled.
        if (shareExecutor != null && !shareExecutor!!.isCancelled) {
            shareExecutor!!.cancel()
        }
    }

    private class VideoShareTaskProvider(private val context: Context,
                                         private val requestManager: FileRepository,
                                         private val shareVideoName: String,
                                         private val shareText: String) : ShareTaskProvider {
        override fun provide(): ShareExecutor? {
            // Returns no executor when the name is empty, although init creates this provider only
            // for non-empty names.
            return if (shareVideoName.isEmpty()) {
                null
            } else ShareVideoExecutor(context, shareVideoName, shareText, requestManager)
        }

        override fun needExternalStorage(): Boolean {
            return true
        }
    }

    private class ImageShareTaskProvider(private val context: Context,
                                         private val appBrand: AppBrand,
                                         private val shareImageName: String,
                                         private val shareText: String) : ShareTaskProvider {
        /**
         * Recomputed on every read: null when the brand has no watermark, the local path is null
         * or empty, or no file exists there; otherwise the local watermark file is used.
         */
        private val logoFile: File?
            get() {
                val localLogoFilePath = appBrand.localWatermark(context)
                return if (appBrand.watermark.isNullOrEmpty() || localLogoFilePath == null || localLogoFilePath.isEmpty()
                        || !File(localLogoFilePath).exists()) {
                    Timber.d("getLogoFile, null, use drawable")
                    null
                } else {
                    Timber.d("getLogoFile, return local file")
                    File(localLogoFilePath)
                }
            }

        override fun provide(): ShareExecutor? {
            return if (shareImageName.isEmpty()) {
                null
            } else ShareImageExecutor(context, shareText, shareImageName, logoFile)
        }

        override fun needExternalStorage(): Boolean {
            return true
        }
    }

    private class TextShareTaskProvider(private val context: Context, private val shareText: String) : ShareTaskProvider {
        override fun needExternalStorage(): Boolean {
            return false
        }

        override fun provide(): ShareExecutor? {
            // Starts the text share intent on the io scheduler and returns no executor, so there
            // is nothing to cancel afterwards.
            Observable.fromCallable {
                startShareTextIntent(context, shareText)
                null
            }
                    .subscribeOn(Schedulers.io())
                    .subscribe()
            return null
        }

    }

    interface ShareTaskProvider {
        fun provide(): ShareExecutor?
        fun needExternalStorage(): Boolean
    }

    companion object {

        /**
         * With feedPattern "feed/KEY", replaceableKey "KEY" and feedId "42", the result is
         * "feed/42", and every occurrence of the key is replaced; if either field is null,
         * shareConfig.app is returned instead.
         */
        fun getFeedShareLink(shareConfig: ShareConfig, feedId: String): String {
            val replaceableKey = shareConfig.replaceableKey
            val feedPattern = shareConfig.feedPattern

            return if (replaceableKey != null && feedPattern != null) {
                feedPattern.replace(replaceableKey, feedId)
            } else {
                shareConfig.app
            }
        }
    }
}
