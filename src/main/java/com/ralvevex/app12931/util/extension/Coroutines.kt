package com.ralvevex.app12931.util.extension

import androidx.annotation.StringRes
import com.ralvevex.app12931.R
import com.ralvevex.app12931.component.network.RetrofitException
import com.ralvevex.app12931.component.network.TokenErrorHandler
import com.ralvevex.app12931.model.eventbus.ShowBlockScreenEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * The app's network calls: each awaits its request in a child of parentJob (so cancelling the
 * caller's job drops the call and its callbacks) and calls back on the main thread. A failure
 * reaches onFailed as (string resource named by the server's error key, or
 * ERROR_AN_INTERNAL_SERVER_ERROR when there is none; the server's error text, "" when none).
 * An answer without a body counts as a failure. A stopped application posts ShowBlockScreenEvent
 * instead of calling onFailed.
 */
fun <T : Any> runAsync(request: Deferred<T?>,
                 parentJob: CoroutineContext,
                 onSuccess: (T) -> Unit,
                 onFailed: (Int, String) -> Unit,
                 tokenErrorHandler: TokenErrorHandler): Job =
        launchRequest(parentJob, listOf(request), onFailed, { tokenErrorHandler.handle(it) },
                { request.await() ?: throw RetrofitException(RetrofitException.Kind.UNEXPECTED, null, null, null) }, onSuccess)

@JvmName("runAsyncOnDeferred")
fun <T : Any> Deferred<T?>.runAsync(parentJob: CoroutineContext,
                             onSuccess: (T) -> Unit,
                             onFailed: (Int, String) -> Unit,
                             tokenErrorHandler: TokenErrorHandler): Job =
        runAsync(this, parentJob, onSuccess, onFailed, tokenErrorHandler)

/**
 * For calls whose answer carries nothing the app reads: the body is closed unread.
 */
fun runWithoutResultAsync(request: Deferred<ResponseBody>,
                          parentJob: CoroutineContext,
                          onSuccess: () -> Unit,
                          onFailed: (Int, String) -> Unit,
                          tokenErrorHandler: TokenErrorHandler): Job =
        launchRequest(parentJob, listOf(request), onFailed, { tokenErrorHandler.handle(it) }, {
            // A 204 answer has no body at all.
            val body: ResponseBody? = request.await()
            body?.close()
        }, { onSuccess() })

@JvmName("runWithoutResultAsyncOnDeferred")
fun Deferred<ResponseBody>.runWithoutResultAsync(parentJob: CoroutineContext,
                                                 onSuccess: () -> Unit,
                                                 onFailed: (Int, String) -> Unit,
                                                 tokenErrorHandler: TokenErrorHandler): Job =
        runWithoutResultAsync(this, parentJob, onSuccess, onFailed, tokenErrorHandler)

/**
 * Waits for both requests (already running side by side) and hands their results over as one
 * pair; the first failure cancels the other request and goes to onError.
 */
fun <T1, T2> zip(parentJob: CoroutineContext,
                 request1: Deferred<T1>,
                 request2: Deferred<T2>,
                 onSuccess: (Pair<T1, T2>) -> Unit,
                 onError: (Int, String) -> Unit): Job =
        launchRequest(parentJob, listOf(request1, request2), onError, { RetrofitException.asRetrofitException(it) },
                { Pair(request1.await(), request2.await()) }, onSuccess)

private fun <V> launchRequest(parentJob: CoroutineContext,
                              requests: List<Deferred<*>>,
                              onFailed: (Int, String) -> Unit,
                              toRetrofitException: suspend (Throwable) -> RetrofitException,
                              await: suspend () -> V,
                              onSuccess: (V) -> Unit): Job =
        GlobalScope.launch(parentJob + Dispatchers.Main) {
            val result = try {
                await()
            } catch (e: CancellationException) {
                requests.forEach { it.cancel() }
                throw e
            } catch (e: Throwable) {
                requests.forEach { it.cancel() }
                val exception = toRetrofitException(e)
                Timber.d(e, "request failed: code = ${exception.code}, error = ${exception.errorMessage}")
                if (exception.isApplicationStopped) {
                    EventBus.getDefault().post(ShowBlockScreenEvent())
                } else {
                    onFailed(errorStringRes(exception.errorMessage), exception.errorMessage ?: "")
                }
                return@launch
            }
            onSuccess(result)
        }

/**
 * Server errors are keys such as "ERROR_COUPON_CODE_IS_INVALID", which the app's string resources
 * are named after.
 */
@StringRes
private fun errorStringRes(errorKey: String?): Int {
    val field = errorKey?.let { key -> R.string::class.java.fields.find { it.name == key } }
    return field?.getInt(null) ?: R.string.ERROR_AN_INTERNAL_SERVER_ERROR
}
