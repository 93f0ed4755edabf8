/*
 * Wraps AddonApi so that callers get callbacks instead of a Deferred. Each method builds the
 * request with the API and then hands it, along with the caller's coroutine context, success and
 * failure callbacks and the shared TokenErrorHandler, to a run helper. runAsync is used when the
 * result is delivered, and runWithoutResultAsync when only completion is reported.
 */
package com.ralvevex.app12931.component.network.repository

import com.ralvevex.app12931.component.network.TokenErrorHandler
import com.ralvevex.app12931.component.network.api.AddonApi
import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.addon.AppPageModel
import com.ralvevex.app12931.model.addon.PageEmailModel
import com.ralvevex.app12931.model.addon.TabSectionsItem
import com.ralvevex.app12931.util.extension.runAsync
import com.ralvevex.app12931.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

class AddonRepository (private val addonApi: AddonApi,
                           private val tokenErrorHandler: TokenErrorHandler
) {

    /**
     * The API call runs as an argument, so the Deferred exists before runAsync receives it.
     */
    fun getAppPages(
            pageId: Int,
            coroutineContext: CoroutineContext,
            onSuccess: (AppPageModel) -> Unit,
            onFailed: (Int, String?) -> Unit) {
        runAsync(addonApi.getAppPages(pageId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * lastSectionId is passed through unchanged; null requests the first page of sections.
     */
    fun getTabSections(tabId: Int,
                       lastSectionId: Int?,
                       coroutineContext: CoroutineContext,
                       onSuccess: (PaginationResponse<TabSectionsItem>) -> Unit,
                       onFailed: (Int, String?) -> Unit) {
        runAsync(addonApi.getTabSections(tabId, lastSectionId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Uses the no-result helper because onSuccess takes no argument and the response body is not
     * read.
     */
    fun sendSharePage(pageEmailModel: PageEmailModel,
                      coroutineContext: CoroutineContext,
                      onSuccess: () -> Unit,
                      onFailed: (Int, String?) -> Unit) {
        runWithoutResultAsync(
                addonApi.sendSharePage(pageEmailModel), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
