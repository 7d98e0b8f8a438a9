package com.ralvenix.fwl.dal.download;

import android.util.SparseArray;

/**
 * Bytes downloaded so far of one download's files, by downloader task id, against the expected
 * total size.
 */
public class DownloadProgress {
    private final long expectedSize;
    private final SparseArray<long[]> files = new SparseArray<>();

    public DownloadProgress(long expectedSize) {
        this.expectedSize = expectedSize;
    }

    public void update(int id, long soFar, long total) {
        files.put(id, new long[]{soFar, total});
    }

    public long getDownloadedSize() {
        long size = 0;
        for (int i = 0; i < files.size(); i++) {
            size += files.valueAt(i)[0];
        }
        return size;
    }

    public long getTotalSize() {
        long size = 0;
        for (int i = 0; i < files.size(); i++) {
            size += files.valueAt(i)[1];
        }
        return Math.max(expectedSize, size);
    }

    /** True once every file has its total size known and fully downloaded. */
    public boolean isCompleted() {
        for (int i = 0; i < files.size(); i++) {
            long[] file = files.valueAt(i);
            if (file[1] <= 0 || file[0] < file[1]) {
                return false;
            }
        }
        return true;
    }
}
