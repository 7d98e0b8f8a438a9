package com.ralvenix.fwl.utils

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.LinkedList

/**
 * Sends messages, custom keys and throwables to Crashlytics and mirrors them to logcat.
 */
class RemoteLogger private constructor(
    private val verboseLogging: Boolean
) {
    private val pendingQueue by lazy {
        LinkedList<() -> Unit>()
    }

    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Sets a custom key-value pair that is attached to crash reports.
     */
    fun setCustomKey(key: String, value: String): RemoteLogger {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        // Returns this so calls can be chained.
        return this
    }

    /** Logs the priority 'warn' message and throwable with a tag.  */
    fun warnWithThrowable(tag: String, message: String, throwable: Throwable): RemoteLogger {
        val crashlytics = FirebaseCrashlytics.getInstance()
        // The throwable goes to Crashlytics first, then to logcat at warn level with the message.
        crashlytics.recordException(throwable)
        Log.w(tag, message, throwable)
        return this
    }

    /** Logs the priority 'warn' throwable with a tag and an empty message.  */
    fun warnThrowable(tag: String, throwable: Throwable): RemoteLogger {
        // The empty message only reaches logcat, because Crashlytics receives just the throwable.
        return warnWithThrowable(tag, "", throwable)
    }

    fun recordThrowable(throwable: Throwable): RemoteLogger {
        // Uses the fixed tag "RemoteLog" for throwables logged without a tag.
        return warnThrowable("RemoteLog", throwable)
    }

    fun recordMessage(m: String): RemoteLogger {
        var message = m
        if (verboseLogging) {
            // Verbose output looks like "msg | process=<name>, thread=Thread[main,5,main]". The
            // suffix is built on every call, so it names the thread that logs.
            message = "$message | process=${ProcessNameResolver.currentProcessName()}, thread=${Thread.currentThread()}"
        }
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log(message)
        // The same text is also mirrored to logcat at warn level under "RemoteLog".
        Log.w("RemoteLog", message)
        return this
    }

    companion object {
        /**
         * Two shared instances. Every companion shortcut uses standard, and only detailed() hands
         * out the verbose one.
         */
        private val standard = RemoteLogger(
            verboseLogging = false
        )

        private val detailed = RemoteLogger(
            verboseLogging = true
        )

        /**
         * Returns the logger that appends the process and thread to every message.
         */
        fun detailed(): RemoteLogger = detailed

        fun warnWithThrowable(tag: String, message: String, throwable: Throwable): RemoteLogger {
            return standard.warnWithThrowable(tag, message, throwable)
        }

        @JvmStatic
        fun logThrowableWithTag(tag: String, throwable: Throwable): RemoteLogger {
            return standard.warnThrowable(tag, throwable)
        }

        @JvmStatic
        fun logThrowable(throwable: Throwable): RemoteLogger {
            return standard.recordThrowable(throwable)
        }

        @JvmStatic
        fun logMessage(m: String): RemoteLogger {
            return standard.recordMessage(m)
        }

        fun setCustomKey(key: String, value: String): RemoteLogger {
            return standard.setCustomKey(key, value)
        }
    }
}
