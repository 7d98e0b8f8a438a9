package com.ralvenix.fwl.logging

/** Logger that discards everything. */
class NoOpLogger : Logger {
    /**
     * Never invokes tag or msg, so their side effects never run.
     */
    override fun info(tag: () -> String, msg: () -> String) { /* no-op */ }
    override fun debug(tag: () -> String, msg: () -> String) { /* no-op */ }
    override fun warn(tag: () -> String, msg: () -> String) { /* no-op */ }
}
