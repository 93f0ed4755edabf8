/*
 * Declares the Retrofit calls for configurable app pages: loading a page's configuration, fetching
 * a tab's sections page by page, and emailing a shared page. Each call returns a Deferred that the
 * caller awaits to get the decoded body.
 */
package com.ralvevex.app12931.component.network.api

import com.ralvevex.app12931.model.PaginationResponse
import com.ralvevex.app12931.model.addon.AppPageModel
import com.ralvevex.app12931.model.addon.PageEmailModel
import com.ralvevex.app12931.model.addon.TabSectionsItem

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AddonApi {

    @GET("AppPage/Config")
    fun getAppPages(@Query("pageId") id: Int): Deferred<AppPageModel>

    @GET("AppPage/Sections")
    fun getTabSections(
            @Query("tabId") tabId: Int,
            @Query("lastSectionId") sectionId: Int?): Deferred<PaginationResponse<TabSectionsItem>>

    @POST("AppPage/Email")
    fun sendSharePage(@Body pageEmailModel: PageEmailModel): Deferred<ResponseBody>
}
