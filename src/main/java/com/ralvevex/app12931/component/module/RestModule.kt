/*
 * Builds the shared networking stack for Dagger: a disk cache and a Gson instance feed one
 * OkHttpClient, that client backs both Retrofit and Picasso, and Picasso backs the ImageDownloader
 * implementation. Every provider is @Singleton, so one client, one cache and one Picasso are
 * shared across the component. Two interceptors add extra headers only to requests whose URL
 * contains the server address. A 401 from such a request is broadcast on the default EventBus.
 * Other requests, such as external images, pass through unchanged.
 */
package com.ralvevex.app12931.component.module

import android.app.Application
import com.ralvevex.app12931.AppIdStorage
import com.ralvevex.app12931.component.AccountManager
import com.ralvevex.app12931.component.network.ImageDownloader
import com.ralvevex.app12931.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app12931.util.gson.LocalDateTimeSerializer
import com.ralvevex.app12931.util.gson.LocalTimeSerializer
import com.ralvevex.app12931.util.imageUrl
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.picasso.OkHttp3Downloader
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import java.io.File
import java.util.concurrent.TimeUnit
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * The trailing space separates the scheme word from the token in the Authorization header value.
 */
private const val AUTH_PREFIX = "bearer "
private const val AUTH_HEADER_NAME = "Authorization"
private const val VERSION_HEADER_NAME = "appVersion"
private const val APP_ID_HEADER_NAME = "appId"

@Module
class RestModule {
    /**
     * Stored under the app's cache directory, and the size is 10 * 1024 * 1024 = 10,485,760 bytes,
     * the limit OkHttp evicts down to.
     */
    @Singleton
    @Provides
    internal fun provideOkHttpCache(application: Application): Cache {
        val cacheSize: Long = 10 * 1024 * 1024 // 10 MB
        return Cache(application.cacheDir, cacheSize)
    }

    /**
     * Field names are mapped to snake case, so a property accessToken is read and written as
     * access_token, and the Joda LocalDateTime and LocalTime adapters handle those two types
     * instead of Gson's reflective handling.
     */
    @Singleton
    @Provides
    internal fun provideGson(): Gson {
        val gsonBuilder = GsonBuilder()

        gsonBuilder.registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeSerializer())
        gsonBuilder.registerTypeAdapter(LocalTime::class.java, LocalTimeSerializer())
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)

        return gsonBuilder.create()
    }

    /**
     * Interceptors run in the order added, so the auth interceptor wraps the version interceptor.
     * Its 401 check therefore sees the response only after the appVersion header has also been
     * added.
     */
    @Singleton
    @Provides
    internal fun provideOkHttpClient(accountManager: AccountManager, appIdStorage: AppIdStorage, cache: Cache): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // Adds auth and app id headers to API calls and reports unauthorized responses
        builder.addInterceptor { chain ->
            if (chain.isGeekApsApiCall()) {
                val request = chain.request()
                val builder = request.newBuilder()

                // Without a stored token the request still goes out, only without Authorization.
                // addHeader appends rather than replacing existing values of the same name.
                if (accountManager.isTokenExist()) {
                    Timber.d("from account: access token present")
                    builder.addHeader(AUTH_HEADER_NAME, AUTH_PREFIX + accountManager.restoreAccessToken())
                }
                builder.addHeader(APP_ID_HEADER_NAME, appIdStorage.getAppId().toString())

                val modifiedRequest = builder.build()
                val proceed = chain.proceed(modifiedRequest)
                // The response is still returned to the caller after the event is posted. The
                // event only signals subscribers and does not retry or alter the response.
                if (proceed.code() == 401) {
                    Timber.d("Unauthorized request: ${modifiedRequest.url()}")
                    EventBus.getDefault().post(UnauthorizedReceivedEvent())
                }
                proceed
            } else chain.proceed(chain.request())
        }

        // Stamps every server request with a fixed appVersion value, and requests to other hosts
        // skip it.
        builder.addInterceptor { chain ->
            if (chain.isGeekApsApiCall()) {
                val originalRequest = chain.request()
                val builder = originalRequest.newBuilder()
                builder.addHeader(VERSION_HEADER_NAME, "1.1.1")
                val newRequest = builder.build()
                chain.proceed(newRequest)
            } else chain.proceed(chain.request())
        }

        // Each timeout is 60 seconds and applies per phase rather than to the whole call, so a
        // slow request can take longer than 60 seconds in total.
        builder.connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)

        return builder.cache(cache).build()
    }

    /**
     * Decides by substring: the full request URL must contain the server base string, read from
     * the app.server system property with a default. This is the same lookup used for the Retrofit
     * base URL, so the two must change together or API calls lose their headers. It logs on every
     * request.
     */
    private fun Interceptor.Chain.isGeekApsApiCall(): Boolean {
        val isGeekApsApiCall = request().url().toString().contains(System.getProperty("app.server", "https://globalapi.appmaker.example/"))
        Timber.d("isGeekApsApiCall = $isGeekApsApiCall")
        return isGeekApsApiCall
    }

    /**
     * The converter uses the snake-case Gson above, the coroutine adapter lets API methods return
     * Deferred results, and the base URL comes from the same app.server property as the
     * interceptor check.
     */
    @Singleton
    @Provides
    internal fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .baseUrl(System.getProperty("app.server", "https://globalapi.appmaker.example/"))
                .client(okHttpClient)
                .build()
    }

    /**
     * Uses the shared OkHttpClient, so image downloads go through the same cache, timeouts and
     * interceptors. Image URLs that do not contain the server string pass the interceptors
     * unchanged.
     */
    @Singleton
    @Provides
    internal fun providePicasso(context: Context, okHttpClient: OkHttpClient): Picasso {
        return Picasso.Builder(context).downloader(OkHttp3Downloader(okHttpClient)).build()
    }

    /**
     * Every method starts an asynchronous Picasso request. Most run the name through imageUrl()
     * first, while downloadSimpleImage uses its URL as given and the File overload loads from
     * disk.
     */
    @Singleton
    @Provides
    internal fun provideImageDownloader(picasso: Picasso): ImageDownloader {
        return object : ImageDownloader {
            /**
             * The callback runs only on a successful load. A failure reaches onBitmapFailed, which
             * does nothing, so the caller hears nothing back.
             */
            override fun downloadArtyGeekDrawable(imageName: String?, callback: (Drawable) -> Unit) {
                picasso
                        .load(imageName.imageUrl())
                        .into(object : Target {
                            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                            }

                            override fun onBitmapFailed(errorDrawable: Drawable?) {
                            }

                            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                                val drawable = BitmapDrawable(bitmap)
                                callback.invoke(drawable)
                            }
                        })
            }

            /**
             * Loads a local file with the given placeholder, so no network request is made here.
             */
            override fun downloadArtyGeekImage(localImage: File, @DrawableRes placeholderId: Int, target: ImageView) {
                picasso.load(localImage).placeholder(placeholderId).into(target)
            }

            override fun downloadArtyGeekImage(target: ImageView, imageName: String?, @DrawableRes placeholderId: Int?, @DrawableRes errorResId: Int?, onLoadFinishedListener: ((Boolean) -> Unit)?) {
                // A null name becomes a single space before imageUrl() is applied, so a request is
                // still built and the placeholder or error drawable decides what is shown.
                val imageUrl = imageName ?: " "
                val requestCreator = picasso.load(imageUrl.imageUrl())

                // With no placeholder the view keeps whatever it showed until the load completes.
                if (placeholderId != null) {
                    requestCreator.placeholder(placeholderId)
                } else {
                    requestCreator.noPlaceholder()
                }
                if (errorResId != null) {
                    requestCreator.error(errorResId)
                }

                // The listener gets true on success and false on error; without a listener the
                // load just fills the view.
                if (onLoadFinishedListener != null) {
                    requestCreator.into(target, object : Callback {
                        override fun onSuccess() {
                            onLoadFinishedListener.invoke(true)
                        }

                        override fun onError() {
                            onLoadFinishedListener.invoke(false)
                        }

                    })
                } else {
                    requestCreator.into(target)
                }
            }

            /**
             * fit() waits until the ImageView is measured and resizes the image to its bounds.
             * centerCrop then fills those bounds and crops the overflow, and noFade skips the
             * fade-in.
             */
            override fun downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(imageName: String?, @DrawableRes placeholderId: Int, target: ImageView) {
                picasso
                        .load(imageName.imageUrl())
                        .placeholder(placeholderId)
                        .fit()
                        .centerCrop()
                        .noFade()
                        .into(target)
            }

            override fun downloadSimpleImage(simpleImageUrl: String?, @DrawableRes placeholderId: Int, target: ImageView) {
                picasso.load(simpleImageUrl).placeholder(placeholderId).into(target)
            }

            /**
             * centerInside scales the image to fit wholly within targetWidth by targetHeight while
             * keeping its aspect ratio, so one side may end up smaller than requested.
             */
            override fun downloadResizedArtyGeekImage(imageName: String?, @DrawableRes placeholderId: Int, targetWidth: Int, targetHeight: Int, target: ImageView) {
                picasso
                        .load(imageName.imageUrl())
                        .placeholder(placeholderId)
                        .resize(targetWidth, targetHeight)
                        .centerInside()
                        .into(target)
            }

            /**
             * fetch() downloads the image into Picasso's caches without a target, so a later load
             * of the same name can be served without another download.
             */
            override fun prefetchArtyGeekImage(imageName: String?) {
                picasso.load(imageName.imageUrl()).fetch()
            }
        }
    }
}
