/*
 * Logcat wrappers that take the tag and message as lambdas, which are evaluated only when enabled
 * is true, so building the strings costs nothing while logging is off.
 */
package com.ralvenix.fwl.utils

import android.util.Log

object DebugLog {
    /**
     * This is a compile-time constant, so with false every call does nothing; logging is turned on
     * only by changing it here.
     */
    const val enabled = false

    @JvmStatic
    fun debug(tag: () -> String, msg: () -> String) {
        if (enabled) Log.d(tag(), msg())
    }

    @JvmStatic
    fun debugWithThrowable(tag: () -> String, msg: () -> String, throwable: Throwable?) {
        if (enabled) Log.d(tag(), msg(), throwable)
    }


    @Suppress("unused")
    @JvmStatic
    fun error(tag: () -> String, msg: () -> String, throwable: Throwable?) {
        if (enabled) Log.e(tag(), msg(), throwable)
    }

    @Suppress("unused")
    @JvmStatic
    fun info(tag: () -> String, msg: () -> String) {
        if (enabled) Log.i(tag(), msg())
    }

    @Suppress("unused")
    @JvmStatic
    fun verbose(tag: () -> String, msg: () -> String) {
        if (enabled) Log.v(tag(), msg())
    }

    @Suppress("unused")
    @JvmStatic
    fun warn(tag: () -> String, msg: () -> String) {
        if (enabled) Log.w(tag(), msg())
    }
}
