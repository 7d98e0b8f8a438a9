/*
 * Base listener for FileDownloader's large-file callbacks that only logs each event through
 * DebugLog. Each message is tagged with the class name, hash code and current thread. The handled
 * flag is shared with subclasses, which set it once they have reported an error, and describeError
 * includes that flag in the error log line.
 */
package com.ralvenix.fwl.dal.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.ralvenix.fwl.utils.DebugLog;

class LoggingDownloadListener extends FileDownloadLargeFileListener {
    // set once an error has been reported, so it is reported only once
    boolean handled;

    private String describeError(BaseDownloadTask task) {
        // Example: with handled false on url u, this yields "error (not handled) on u".
        return "error" + " (" + (handled ? "" : "not ") + "handled) on " + task.getUrl();
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        DebugLog.debug(this::toString, () -> "completed: " + task.getUrl());
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        DebugLog.warn(this::toString, () -> "warn: " + task.getUrl());
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        DebugLog.error(this::toString, () -> describeError(task), e);
    }

    @Override
    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytesCount) {
        DebugLog.debug(this::toString, () -> "pending(L) " + task.getUrl() + ": " + soFarBytes + " / " + totalBytesCount);
    }

    @Override
    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytesCount) {
        DebugLog.debug(this::toString, () -> "progress(L) " + task.getUrl() + ": " + soFarBytes + " / " + totalBytesCount);
    }

    @Override
    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytesCount) {
        DebugLog.debug(this::toString, () -> "paused(L) " + task.getUrl() + ": " + soFarBytes + " / " + totalBytesCount);
    }

    @Override
    public String toString() {
        // Evaluated per log call, so the tag shows the thread running each callback.
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()) + " @ " + Thread.currentThread().getName();
    }
}
