/*
 * Base presenter that ties coroutines, Closeables and Rx subscriptions to one teardown call:
 * onDestroy cancels running child coroutines, closes every registered Closeable, then clears the
 * subscriptions.
 */
package com.ralvevex.app12931.base.fragment

import androidx.annotation.CallSuper

import java.io.Closeable
import java.io.IOException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

import rx.Subscription
import rx.subscriptions.CompositeSubscription

open class BasePresenter : CoroutineScope {
    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling its siblings; stop cancels
     * only the children, so the scope can still launch afterwards.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    
    private fun stop() {
        coroutineContext.cancelChildren()
    }
    
    /**
     * Cleared in onDestroy, so subscriptions added afterwards still run.
     */
    private val compositeSubscription = CompositeSubscription()
    private val closableList = ArrayList<Closeable>()
    
    protected fun addSubscription(subscription: Subscription) {
        compositeSubscription.add(subscription)
    }
    
    protected fun addCloseable(closeable: Closeable) {
        closableList.add(closeable)
    }
    
    @CallSuper
    open fun onDestroy() {
        stop()
        closeAllRepositories()
        if (!compositeSubscription.isUnsubscribed) {
            compositeSubscription.clear()
        }
    }
    
    private fun closeAllRepositories() {
        // An IOException from one Closeable is printed and the loop goes on; the list is then
        // emptied so a repeat onDestroy closes nothing twice.
        for (c: Closeable in closableList) {
            try {
                c.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        closableList.clear()
    }
}
