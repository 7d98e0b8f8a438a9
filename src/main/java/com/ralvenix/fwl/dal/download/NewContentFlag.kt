/*
 * Performs a one-time cleanup: while the stored flag is not 1, markNewContentSeen deletes
 * downloaded files and then stores 1, so later calls only complete.
 */
package com.ralvenix.fwl.dal.download

import android.content.SharedPreferences
import com.ralvenix.fwl.utils.ResourceHelper
import io.reactivex.Completable

class NewContentFlag {

    private val prefs: SharedPreferences = ResourceHelper.getDefaultPreferences()

    /**
     * A missing key reads as -1, so a fresh install counts as not yet seen.
     */
    private fun readNewContentFlag() = prefs.getLong("KEY_IS_NEW_CONTENT", -1L)
    private val isNewContent: Boolean
        get() = readNewContentFlag() == 1L

    private fun setNewContentFlag(value: Long) {
        prefs.edit().putLong("KEY_IS_NEW_CONTENT", value).apply()
    }

    fun markNewContentSeen(): Completable = Completable.create { emitter ->

       if (!isNewContent) {
           DownloadManager.deleteDownloadedFiles();
           setNewContentFlag(1L);
       }

        emitter.onComplete()

    }

}
