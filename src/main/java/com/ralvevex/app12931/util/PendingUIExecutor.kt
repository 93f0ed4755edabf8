package com.ralvevex.app12931.util

import android.os.Handler
import android.os.Looper

/**
 * Runs a UI step on the main thread once delayMillis have passed (e.g. after a button's morphing
 * animation). A new step replaces the one still waiting.
 */
class PendingUIExecutor(private val delayMillis: Long) {

    constructor(delayMillis: Int) : this(delayMillis.toLong())

    private val handler = Handler(Looper.getMainLooper())

    private var pending: Runnable? = null

    fun runPending(action: () -> Unit) {
        cancel()
        val runnable = Runnable {
            pending = null
            action()
        }
        pending = runnable
        handler.postDelayed(runnable, delayMillis)
    }

    fun cancel() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }
}
