package com.ralvenix.fwl.dal.download;

import com.ralvenix.fwl.dal.download.n1.a_2;
import com.ralvenix.fwl.dal.download.n1.g_2;
import com.ralvenix.fwl.utils.DebugLog;

/**
 * Logs every task event under a tag built from the class, the instance and the current thread.
 */
class LoggingDownloadListener extends g_2 {
    // set once an error has been reported, so it is reported only once
    boolean handled;

    private String describeError(a_2 task) {
        return "error" + " (" + (handled ? "" : "not ") + "handled) on " + task.getUrl();
    }

    @Override
    protected void b(a_2 task) {
        DebugLog.debug(this::toString, () -> "completed: " + task.getUrl());
    }

    @Override
    protected void k(a_2 task) {
        DebugLog.warn(this::toString, () -> "warn: " + task.getUrl());
    }

    @Override
    protected void d(a_2 task, Throwable e) {
        DebugLog.error(this::toString, () -> describeError(task), e);
    }

    @Override
    protected void n(a_2 task, long soFarBytes, long totalBytesCount) {
        DebugLog.debug(this::toString, () -> "pending(L) " + task.getUrl() + ": " + soFarBytes + " / " + totalBytesCount);
    }

    @Override
    protected void o(a_2 task, long soFarBytes, long totalBytesCount) {
        DebugLog.debug(this::toString, () -> "progress(L) " + task.getUrl() + ": " + soFarBytes + " / " + totalBytesCount);
    }

    @Override
    protected void m(a_2 task, long soFarBytes, long totalBytesCount) {
        DebugLog.debug(this::toString, () -> "paused(L) " + task.getUrl() + ": " + soFarBytes + " / " + totalBytesCount);
    }

    @Override
    public String toString() {
        // The thread name is read on every call, so each log line shows the thread that emitted
        // it.
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()) + " @ " + Thread.currentThread().getName();
    }
}
