/*
 * Implements the logging facade on Android's Log, adding error and warning-with-throwable
 * variants, with every call gated on one flag.
 */
package com.ralvenix.fwl.startup

import android.util.Log
import com.ralvenix.fwl.logging.Logger

object AppLogger : Logger {

    /**
     * Fixed at false, so no method here logs anything or evaluates its tag and message lambdas.
     */
    private val debugEnabled = false

    override fun info(tag: () -> String, msg: () -> String) {
        if (debugEnabled) {
            Log.i(tag(), msg())
        }
    }

    override fun debug(tag: () -> String, msg: () -> String) {
        if (debugEnabled) {
            Log.d(tag(), msg())
        }
    }

    override fun warn(tag: () -> String, msg: () -> String) {
        if (debugEnabled) {
            Log.w(tag(), msg())
        }
    }

    fun error(tag: () -> String, msg: () -> String, t: Throwable?) {
        if (debugEnabled) {
            Log.e(tag(), msg(), t)
        }
    }

    fun warnWithThrowable(tag: () -> String, msg: () -> String, t: Throwable?) {
        if (debugEnabled) {
            Log.w(tag(), msg(), t)
        }
    }
}
