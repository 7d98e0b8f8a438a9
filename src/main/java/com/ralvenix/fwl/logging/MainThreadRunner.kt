/*
 * Queues blocks to run later on the main thread, even when called from it.
 */
package com.ralvenix.fwl.logging

import android.os.Handler
import android.os.Looper

object MainThreadRunner {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun runOnMainThread(block: () -> Unit) {
        mainHandler.post { block() }
    }
}
