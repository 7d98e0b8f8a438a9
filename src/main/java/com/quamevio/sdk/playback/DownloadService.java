/*
 * Runs as a started service that hands mix downloads to the system DownloadManager and mirrors
 * each one in QuameVioDb's mix_downloads rows. A start command enqueues a download and stores its
 * id with the mix id. A cancel command removes an unfinished download from both places. The
 * completion receiver, registered for the service's lifetime, marks finished rows at progress 100
 * or drops failed ones. After every command and every completion, the service stops itself once no
 * active downloads remain.
 */
package com.quamevio.sdk.playback;

import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.quamevio.sdk.models.Mix;
import com.quamevio.sdk.models.MixDownload;
import com.quamevio.sdk.models.QuameVioDb;
import com.quamevio.sdk.utils.ResponseUtils;

import java.io.File;

/**
 * Downloads a mix's stream file with Android's DownloadManager into ResponseUtils'
 * getDownloadedFilePath, and keeps the mix_downloads row (progress 100 once complete). Actions
 * com.quamevio.sdk.START_DOWNLOAD and CANCEL_DOWNLOAD, extra "extra_mix".
 */
public class DownloadService extends Service {

    private final QuameVioDb db = QuameVioDb.getInstance();

    /**
     * A finished download marks its row complete; a failed one drops its row.
     */
    private final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            boolean done;
            // Only a row with STATUS_SUCCESSFUL counts as done. A missing row, such as one removed
            // by a cancel, or any other status is treated as a failure.
            try (Cursor cursor = downloads().query(new DownloadManager.Query().setFilterById(downloadId))) {
                done = cursor != null && cursor.moveToFirst()
                        && cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
            }
            // The broadcast names one download id, so only rows with that id change.
            for (MixDownload download : db.getActiveDownloads(DownloadService.this)) {
                if (download.getDownloadId() != downloadId) {
                    continue;
                }
                if (done) {
                    ContentValues values = new ContentValues();
                    // Progress 100 is the mark the cancel path checks, so cancel leaves this
                    // download alone.
                    values.put("progress", 100);
                    db.updateDownload(DownloadService.this, downloadId, values);
                } else {
                    db.removeDownload(DownloadService.this, download.getMixId());
                }
            }
            if (db.getActiveDownloads(DownloadService.this).isEmpty()) {
                stopSelf();
            }
        }
    };

    private DownloadManager downloads() {
        return (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O, the service posts a low-importance ongoing notification on the rmr_sdk
        // channel and runs in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("rmr_sdk", "rmr_sdk", NotificationManager.IMPORTANCE_LOW));
            startForeground(2, new NotificationCompat.Builder(this, "rmr_sdk").setOngoing(true).setContentTitle("").build());
        }
        registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without a mix, does nothing but the stop check below.
        Mix mix = intent == null ? null : intent.getParcelableExtra("extra_mix");
        if (mix != null && "com.quamevio.sdk.START_DOWNLOAD".equals(intent.getAction())) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mix.getAacFile()))
                    .setTitle(mix.getTitle())
                    .setDestinationUri(Uri.fromFile(new File(ResponseUtils.getDownloadedFilePath(this, mix))));
            // enqueue returns the system's download id, which is stored with the mix id so the
            // receiver and cancel can find the row.
            db.addDownload(this, new MixDownload(downloads().enqueue(request), mix.getId(), 0, 0));
        } else if (mix != null && "com.quamevio.sdk.CANCEL_DOWNLOAD".equals(intent.getAction())) {
            MixDownload download = db.getDownloadById(this, mix.getId());
            // A finished download (progress 100) is kept. Otherwise the system download, and with
            // it its partial file, is removed before the row.
            if (download != null && download.getProgress() < 100) {
                downloads().remove(download.getDownloadId());
                db.removeDownload(this, mix.getId());
            }
        }
        if (db.getActiveDownloads(this).isEmpty()) {
            stopSelf();
        }
        // The system does not restart the service if it is killed, and downloads already enqueued
        // continue in DownloadManager.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(completeReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
