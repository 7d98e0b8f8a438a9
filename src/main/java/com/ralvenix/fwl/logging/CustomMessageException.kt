package com.ralvenix.fwl.logging

// Carries a prebuilt message and skips capturing a stack trace.
class CustomMessageException(
    private val customMessage: String
) : Exception() {

    override val message: String
        get() = customMessage

    /**
     * Returning this without calling super leaves the stack trace empty.
     */
    override fun fillInStackTrace(): CustomMessageException {
        return this
    }
}
