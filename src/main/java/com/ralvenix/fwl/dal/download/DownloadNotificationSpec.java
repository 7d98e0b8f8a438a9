package com.ralvenix.fwl.dal.download;

import android.content.Intent;

import java.io.Serializable;

/**
 * Notification data for a completed download.
 */
public interface DownloadNotificationSpec extends Serializable {
    /**
     * Returns the intent associated with the notification.
     */
    Intent getNotificationIntent();

    /**
     * True if the notification should be shown when the download completes.
     */
    boolean isForeground();
}
