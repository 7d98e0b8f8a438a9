package com.ralvenix.fwl.logging

/**
 * Logging facade. Tag and message are passed as lambdas so an implementation
 * can skip building them when it does not log.
 */
interface Logger {
    /**
     * Lambdas may run zero times, so callers must not rely on their side effects.
     */
    fun info(tag: () -> String, msg: () -> String)
    fun debug(tag: () -> String, msg: () -> String)
    fun warn(tag: () -> String, msg: () -> String)
}
