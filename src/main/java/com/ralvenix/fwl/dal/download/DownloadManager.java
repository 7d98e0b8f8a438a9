/*
 * Coordinates exercise video downloads through the FileDownloader library, keeping at most one
 * current DownloadConfig that is either running or suspended. A request enters through
 * downloadExercises, which binds the download service. proceedWithExerciseDownload then gets sizes
 * from sizeCache or the size API, and startExerciseDownload queues one task per file not yet on
 * disk. Task callbacks flow through ExerciseDownloadListener into onProgressUpdate and
 * onDownloadCompleted, which broadcast progress through LocalBroadcastManager; each completion
 * then tries to schedule a background download of the upcoming trainings. Network changes, the
 * notification cancel action and task errors suspend, resume or cancel the current download.
 * initialize has to run first, so that the downloader is set up and the receivers are registered.
 */
package com.ralvenix.fwl.dal.download;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.collection.LruCache;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.signin.EventLogger;
import com.ralvenix.fwl.dal.billing.SubscriptionManager;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.ralvenix.fwl.dal.http.ExerciseSizeApi;
import com.ralvenix.fwl.dal.realm.Exercise;
import com.ralvenix.fwl.dal.realm.Training;
import com.ralvenix.fwl.dal.realm.TrainingDay;
import com.ralvenix.fwl.screens.home.TrainingPlanProvider;
import com.ralvenix.fwl.utils.AppPreferences;
import com.ralvenix.fwl.utils.DebugLog;
import com.ralvenix.fwl.utils.FitnessNotificationManager;
import com.ralvenix.fwl.utils.NetworkUtils;
import com.ralvenix.fwl.utils.RemoteLogger;

import io.reactivex.Single;

import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A central class for download manager functionality.
 */
public class DownloadManager {

    /**
     * Subdirectory name passed to getExternalFilesDir; both getLocalPath and deleteDownloadedFiles
     * use it, so every downloaded file lands in one flat directory.
     */
    private static final String downloadDirectory = Environment.DIRECTORY_DOWNLOADS;
    private static FileDownloader downloader = FileDownloader.getImpl();

    private static ContentPathBuilder resolver;

    /**
     * Evaluated on each log call, so the tag names the thread the message was logged from.
     */
    static Function0<String> logTag = () -> "DownloadManager @ " + Thread.currentThread().getName();

    /**
     * Used by ServiceBoundListener to move service connection callbacks onto the main thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The single download that is running or suspended, null when idle. It is set only in
     * downloadExercises and cleared on completion, cancellation or a size-fetch error. The null
     * checks elsewhere therefore decide whether progress is broadcast and whether a background
     * download may start.
     */
    private static DownloadConfig currentDownload;

    /**
     * Backs nextScope; it is only incremented, so issued scopes run 1, 2, 3 and so on.
     */
    private static int scopeCounter = 0;

    /**
     * Both caches are bounded at 200 urls, and each is read and written only under its own lock.
     */
    private static final LruCache<String, Integer> idCache = new LruCache<>(200);
    private static final LruCache<String, String> pathCache = new LruCache<>(200);

    // ids of completed downloads; for these the file on disk is checked first
    private static final HashSet<Integer> cancelledIds = new HashSet<>(200);

    /**
     * Sizes keyed by exercise spec. deliverSizes fills it only when the values came from the size
     * API, and nothing in this class removes entries, so once a spec is cached fetchSizes no
     * longer asks the server for it.
     */
    private static Map<String, Long> sizeCache = new HashMap<>();

    /**
     * Handles the cancel action from the download notification. A scope of 0 in the intent also
     * turns background downloads off persistently. In every case all downloads stop and error 4 is
     * broadcast; scope 2 picks the workout cancel event over the cancel-all event.
     */
    private static BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int downloadType = FitnessNotificationManager.INSTANCE.getDownloadScope(intent);
            if (downloadType == 0) {
                disableBackground();
            }
            cancelAll();
            getBroadcastManager().sendBroadcast(new ErrorIntent(4));
            EventLogger.obtainInstance().logEventName(
                downloadType == 2 ? FB_EVENT_CANCEL_DOWNLOAD_WORKOUT : FB_EVENT_CANCEL_DOWNLOAD_ALL);
        }
    };

    private static SubscriptionManager billingManager = new SubscriptionManager();

    static TrainingPlanProvider trainingPlanProvider = new TrainingPlanProvider();
    /**
     * Mirror of the persisted preference, loaded in initialize and changed only through
     * enableBackgroundDownload and disableBackgroundDownload.
     */
    private static boolean backgroundDownloadDisabled;
    /**
     * True from the moment scheduleBackgroundDownload starts preparing until
     * downloadFutureTrainings has a result or stops on mobile data; a second preparation is
     * blocked in between.
     */
    private static boolean backgroundDownloadPreparing;

    /**
     * Bytes of a video that must be downloaded before it may start playing.
     */
    public static int getBufferSize() {
        // 64 * 1024 = 65536 bytes.
        return 64 * 1024;
    }


    /**
     * Returns local storage path for the given url
     */
    private static String getLocalPath(String url) {
        // The lock keeps the get-then-put pair atomic across threads.
        synchronized (pathCache) {
            String path = pathCache.get(url);
            if (path == null) {
                // Only the last url segment is kept: a url ending in /video/squat.mp4 maps to
                // squat.mp4 inside the app's external Download directory.
                path = new File(FitnessApplication.getInstance().getExternalFilesDir(downloadDirectory), Uri.parse(url).getLastPathSegment()).getPath();
                pathCache.put(url, path);
            }
            return path;
        }
    }

    /**
     * Checks the files of the given exercises.
     *
     * @return true if any file of the given exercises is not downloaded yet
     */
    private static boolean allExercisesDownloaded(List<String> exerciseIds) {
        // Stops at the first missing file. Each spec expands to its urls through the resolver, and
        // an empty list yields false.
        for (String spec : exerciseIds) {
            List<String> ids = getExerciseIdsByUrl(spec);
            for (String id : ids) {
                if (!isDownloaded(getLocalPath(id), getExerciseId(id))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requests sizes of the given exercises
     *
     * @param exerciseIds Exercises to download
     */
    public static void requestSizes(final int broadcastId, final List<String> exerciseIds, final List<String> skip) {
        // Sizes only, nothing is downloaded; with no callback, the result reaches the caller
        // solely as a SizeIntent for broadcastId.
        fetchSizes(broadcastId, exerciseIds, skip, null);
    }

    /**
     * fromScatter is true only when startExerciseDownload found every file already on disk; then
     * no task ever reported progress, so the final progress is broadcast here. The listener path
     * passes false because onProgressUpdate has just broadcast it.
     */
    static void onDownloadCompleted(DownloadProgress progress, int broadcastId, boolean fromScatter, DownloadNotificationSpec notification) {
        DebugLog.debug(logTag, () -> "onCompleted: broadcastId=" + broadcastId + ", broadcast=" + fromScatter);

        // Only notifications marked foreground are shown on completion; the progress notification
        // is cancelled in either case below.
        if (notification != null && notification.isForeground()) {
            FitnessNotificationManager.INSTANCE.showDownloadNotification(notification);
        }

        if (fromScatter && currentDownload != null) {
            // broadcast the final progress
            long downloaded = progress.getTotalSize();
            sendProgress(broadcastId, downloaded, downloaded);
        }
        // Cleared before scheduleBackgroundDownload, so that its check on currentDownload does not
        // see the finished download as still running.
        clearCurrentDownload();

        FitnessNotificationManager.INSTANCE.cancelDownloadNotification();
        // Every completion chains into an attempt to fetch the upcoming trainings in the
        // background.
        scheduleBackgroundDownload();
    }

    /**
     * Downloads actual exercise sizes, if not yet. If all sizes are already queried, returns result immediately
     *
     * @param exerciseIds  Desired downloads
     * @param callback     closure to return values from (since we don't return anything)
     */
    @SuppressLint("CheckResult")
    private static void fetchSizes(final int broadcastId, List<String> exerciseIds, List<String> skip, final DownloadCallback callback) {
        final ExerciseSizeApi sizeProvider = new ExerciseSizeApi();

        // Specs whose size is not cached yet; being a set, a spec listed in both exerciseIds and
        // skip is requested once.
        final HashSet<String> toLoad = new HashSet<>(exerciseIds.size());

        final DownloadSize getSizes = new DownloadSize();

        for (String spec : exerciseIds) {
            Long cachedSize = sizeCache.get(spec);
            if (cachedSize != null) {
                getSizes.sizes.put(spec, cachedSize);
            } else {
                toLoad.add(spec);
            }
        }

        // Skipped specs are sized too, so overallSize covers them, but addSizes leaves them out of
        // particularSize.
        if (skip != null) {
            for (String spec : skip) {
                Long cachedSize = sizeCache.get(spec);
                if (cachedSize != null) {
                    getSizes.sizes.put(spec, cachedSize);
                } else {
                    toLoad.add(spec);
                }
            }
        }

        // Everything is cached, so the sizes are totalled and delivered synchronously on the
        // calling thread, without being cached again.
        if (toLoad.isEmpty()) {
            getSizes.addSizes(exerciseIds);
            deliverSizes(broadcastId, getSizes, false, callback);
            return;
        }

        // Missing specs go to the size API as one comma-separated string, e.g. a,b.
        // DownloadSizeFunction merges the reply into getSizes, which already holds the cached
        // entries. Delivery then happens on the main thread with cacheSizes true.
        sizeProvider.getExerciseSizes(TextUtils.join(",", toLoad)).map(new DownloadSizeFunction(getSizes, exerciseIds))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(value -> deliverSizes(broadcastId, (DownloadSize) value, true, callback), throwable -> {
            // On failure the callback's own error handling runs first; then the throwable is
            // logged and an error is broadcast for broadcastId.
            if (callback != null) {
                callback.onError();
            }
            RemoteLogger.logThrowable(throwable);
            reportError(broadcastId);
        });
    }

    /**
     * Re-running downloadExercises with currentDownload itself passes its equality check, so a
     * suspended download resumes and a running one is left alone. A wifi-only download seen on
     * mobile data is suspended instead, and the service is unbound.
     */
    static void onConnectionRestored(boolean onMobileData) {
        DebugLog.debug(logTag, () -> "onConnectionRestored: mobile=" + onMobileData + ", " + describeState());
        if (currentDownload != null) {
            if (!currentDownload.wifiOnly || !onMobileData) {
                downloadExercises(currentDownload);
            } else {
                currentDownload.suspended = true;
                unbindService();
            }
        }
    }

    /**
     * Broadcasts an error to the given caller and unbinds the service
     *
     * @param broadcastId Id of the caller to receive notifications only from downloads started by this caller
     * @param error       error type
     */
    private static void sendError(final int broadcastId, int error) {
        getBroadcastManager().sendBroadcast(new ErrorIntent(broadcastId, error));
        unbindService();
    }

    /**
     * Keeps currentDownload but flags it. scheduleBackgroundDownload may then run, and
     * downloadExercises or onConnectionRestored can resume it later instead of starting something
     * else.
     */
    static void suspendDownload(int broadcastId) {
        if (currentDownload != null) {
            currentDownload.suspended = true;
        }
        reportError(broadcastId);
    }

    private static void reportError(int broadcastId) {
        // Sends error 2 when a network is connected, error 1 otherwise.
        sendError(broadcastId, NetworkUtils.isNetworkConnected() ? 2 : 1);
    }

    /**
     * Progress is broadcast only while a download is current, so callbacks that arrive after
     * cancelAll cleared it send nothing; a completed progress still runs onDownloadCompleted.
     */
    static void onProgressUpdate(DownloadProgress progress, int broadcastId, int scope, DownloadNotificationSpec notification) {
        long currentSize = progress.getDownloadedSize();
        if (currentDownload != null) {
            // summary progress is determined by full size and current downloaded size
            long totalSize = progress.getTotalSize();
            sendProgress(broadcastId, currentSize, totalSize);

            // percents - for notification
            int percentage = totalSize == 0 ? 0 : Math.round(100f * currentSize / totalSize);
            FitnessNotificationManager.INSTANCE.updateDownloadProgress(percentage, scope);
        }

        if (progress.isCompleted()) {
            onDownloadCompleted(progress, broadcastId, false, notification);
        }
    }

    /**
     * Sets up the downloader and registers the receivers; call once
     */
    public static void initialize() {
        // FileDownloader.setup has to run before the downloader does any work. Both receivers are
        // registered on the application context and are never unregistered here.
        FileDownloadLog.NEED_LOG = DebugLog.enabled;

        Application context = FitnessApplication.getInstance();
        FileDownloader.setup(context);

        context.registerReceiver(cancelReceiver, new IntentFilter("FitnessNotificationManager.cancel"));
        context.registerReceiver(new NetworkStatusReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Restores the flag persisted by enableBackgroundDownload and disableBackgroundDownload.
        backgroundDownloadDisabled = AppPreferences.Companion.getInstance().isBackgroundDownloadDisabled();
    }

    static void addCancelledId(int id) {
        cancelledIds.add(id);
    }

    private static final String FB_EVENT_CANCEL_DOWNLOAD_ALL = "CANCEL_DOWNLOAD_ALL";
    private static final String FB_EVENT_CANCEL_DOWNLOAD_WORKOUT = "CANCEL_DOWNLOAD_WORKOUT";

    /**
     * Ids in cancelledIds are trusted whenever their file exists, skipping the downloader query.
     * If the file is gone, the id is dropped so later checks fall through to the downloader
     * status. Status -3 counts as downloaded outright; -2 counts only when the local file is
     * non-empty and exactly as long as the downloader's total for the id.
     */
    private static boolean isDownloaded(String localPath, int id) {
        File localFile = null;
        if (cancelledIds.contains(id)) {
            localFile = new File(localPath);
            if (localFile.exists()) {
                return true;
            } else {
                cancelledIds.remove(id);
            }
        }
        int status = downloader.getStatus(id, localPath);
        switch (status) {
            case -3:
                return true;
            case -2:
                long localSize;
                if (localFile == null) {
                    localFile = new File(localPath);
                }
                localSize = localFile.length();
                return localSize != 0 && localSize == downloader.getTotal(id);
        }

        return false;
    }

    /**
     * A broadcastId of 0 suppresses the SizeIntent; proceedWithExerciseDownload passes 0 because
     * it consumes the sizes through the callback.
     */
    static void deliverSizes(int broadcastId, DownloadSize sizes, boolean cacheSizes, DownloadCallback callback) {
        if (broadcastId != 0) {
            getBroadcastManager().sendBroadcast(new SizeIntent(broadcastId, sizes.particularSize, sizes.overallSize));
        }
        if (cacheSizes) {
            for (String spec : sizes.sizes.keySet()) {
                sizeCache.put(spec, sizes.sizes.get(spec));
            }
        }
        if (callback != null) {
            callback.onSizes(sizes);
        }
    }

    private static boolean isStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Starts a background download of the upcoming trainings if any of their files is missing.
     */
    public static void downloadFutureTrainings() {
        // Mobile data ends the preparation started by scheduleBackgroundDownload; clearing
        // backgroundDownloadPreparing here lets a later call try again.
        if (NetworkUtils.isOnMobileData()) {
            DebugLog.verbose(logTag, () -> "proceedWithBackgroundDownload: skipping, on mobile=" + NetworkUtils.isOnMobileData());
            backgroundDownloadPreparing = false;
            unbindService();
            return;
        }
        Single.create(emitter -> {
            DebugLog.debug(logTag, () -> "downloadFutureTrainings: first cardio downloaded or premium user");
            trainingPlanProvider.loadTrainingDays(0, 5)
                .map(DownloadManager::collectExerciseIds)
                .subscribe(ids -> {
                    DebugLog.debug(logTag, () -> "downloadFutureTrainings: next trainings ids: " + ids);
                    if (allExercisesDownloaded(ids)) {
                        emitter.onSuccess(new DownloadConfig(expandIds(ids), 0, true, 0, null));
                    } else {
                        emitter.onSuccess(DownloadConfig.EMPTY);
                    }
                }, error -> {
                    emitter.onSuccess(DownloadConfig.EMPTY);
                });
        }).observeOn(io.reactivex.schedulers.Schedulers.io());
        Single.create(emitter -> {
            DebugLog.debug(logTag, () -> "downloadFutureTrainings: first cardio downloaded or premium user");
            trainingPlanProvider.loadTrainingDays(0, 5)
                .map(DownloadManager::collectExerciseIds)
                .subscribe(ids -> {
                    DebugLog.debug(logTag, () -> "downloadFutureTrainings: next trainings ids: " + ids);
                    if (allExercisesDownloaded(ids)) {
                        emitter.onSuccess(new DownloadConfig(expandIds(ids), 0, true, 0, null));
                    } else {
                        emitter.onSuccess(DownloadConfig.EMPTY);
                    }
                }, error -> {
                    emitter.onSuccess(DownloadConfig.EMPTY);
                });
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // Loads the upcoming training days and turns them into spec ids. When any file is missing
        // it emits a background config (broadcastId 0, wifi only, scope 0). Otherwise, or on a
        // load error, it emits DownloadConfig.EMPTY.
        Single.<DownloadConfig>create(emitter -> {
            DebugLog.debug(logTag, () -> "downloadFutureTrainings: first cardio downloaded or premium user");
            trainingPlanProvider.loadTrainingDays(0, 5)
                .map(DownloadManager::collectExerciseIds)
                .subscribe(ids -> {
                    DebugLog.debug(logTag, () -> "downloadFutureTrainings: next trainings ids: " + ids);
                    if (allExercisesDownloaded(ids)) {
                        emitter.onSuccess(new DownloadConfig(expandIds(ids), 0, true, 0, null));
                    } else {
                        emitter.onSuccess(DownloadConfig.EMPTY);
                    }
                }, error -> {
                    emitter.onSuccess(DownloadConfig.EMPTY);
                });
        }).subscribe(downloadConfig -> {
            backgroundDownloadPreparing = false;
            if (downloadConfig != DownloadConfig.EMPTY) {
                downloadExercises(downloadConfig);
            } else {
                unbindService();
            }
        });
    }

    /**
     * Fetches the sizes of the current download, then starts it
     */
    static void proceedWithExerciseDownload() {
        DebugLog.debug(logTag, () -> "proceedWithExerciseDownload: " + describeState());

        // Reached after the service has connected; a cancel during binding can leave
        // currentDownload null, which is logged and ignored.
        if (currentDownload == null) {
            RemoteLogger.logThrowable(new IllegalStateException("proceedWithExerciseDownload called when download config is null"));
            return;
        }

        // Captured so the size callbacks can tell whether this download is still the current one
        // when they fire.
        final DownloadConfig config = currentDownload;
        // A user-requested download runs the same downloader.pauseAll() as cancelAll before its sizes are
        // fetched. A background one does not.
        if (config.hasScope()) {
            FitnessNotificationManager.INSTANCE.cancelDownloadNotification();
            downloader.pauseAll();
        }

        // broadcastId 0 means the sizes go only to the callback, with no SizeIntent.
        fetchSizes(0, config.exerciseIds, null, new DownloadCallback() {
            @Override
            public void onSizes(DownloadSize sizes) {
                startExerciseDownload(sizes, config);
            }

            @Override
            public void onError() {
                // Clears the current download only if no newer one has replaced it in the
                // meantime.
                if (config.equals(currentDownload)) {
                    clearCurrentDownload();
                }

                reportError(config.broadcastId);
            }
        });
    }


    /**
     * Downloads all files of the given download that are not on disk yet
     *
     * @param config descriptor with metadata
     */
    static void startExerciseDownload(DownloadSize sizes, final DownloadConfig config) {
        DebugLog.debug(logTag, () -> "proceedWithExerciseDownload: " + sizes + ", " + config + ", " + describeState());
        // ignore downloads that are no longer the current one
        if (!config.equals(currentDownload)) {
            DebugLog.warn(logTag, () -> "proceedWithExerciseDownload called for invalid download=" + config + ", " + describeState());
            return;
        }

        // The total comes from the sizes of all known specs. Each file is registered under its
        // download id: missing files at 0 of 0 bytes, files on disk at their full length.
        final DownloadProgress dll = new DownloadProgress(sizes.overallSize);
        ExerciseDownloadListener dl = new ExerciseDownloadListener(dll, config.broadcastId, config.scope, config.notification);

        List<com.liulishuo.filedownloader.BaseDownloadTask> tasks = new ArrayList<>();
        for (String spec : config.exerciseIds) {
            String url = resolveUrl(spec);
            String path = getLocalPath(url);
            int id = getExerciseId(url);
            // Files already on disk get no task, so resuming a partly finished download fetches
            // only what is missing.
            if (!isDownloaded(path, id)) {
                com.liulishuo.filedownloader.BaseDownloadTask task = downloader.create(url)
                        .setPath(path)
                        .setWifiRequired(config.wifiOnly)
                        .setCallbackProgressTimes(100);

                tasks.add(task);
                dll.update(id, 0L, 0L);
            } else {
                long size = new File(path).length();
                dll.update(id, size, size);
            }
        }

        if (tasks.size() > 0) {
            // Promotes the download service to the foreground with the scope's notification before
            // the tasks start.
            startForeground(config.scope);
            // All tasks run as one parallel queue that reports to a single listener, which in turn
            // shares one progress object.
            new FileDownloadQueueSet(dl).downloadTogether(tasks).start();
        } else {
            DebugLog.debug(logTag, () -> "downloadExercises: already downloaded");
            // Nothing to fetch, so the download completes at once and broadcasts the final
            // progress, because no task will.
            onDownloadCompleted(dll, config.broadcastId, true, config.notification);
        }
    }

    public static void registerErrorReceiver(BroadcastReceiver receiver, int broadcastId) {
        LocalBroadcastManager manager = getBroadcastManager();
        // The receiver gets errors addressed to this broadcastId as well as those sent on the
        // shared all-errors action.
        manager.registerReceiver(receiver, new IntentFilter(ErrorIntent.getErrorAction(broadcastId)));
        manager.registerReceiver(receiver, new IntentFilter(ErrorIntent.getAllErrorsAction()));
    }

    public static void registerProgressReceiver(BroadcastReceiver receiver, int broadcastId) {
        getBroadcastManager().registerReceiver(receiver, new IntentFilter(ProgressIntent.getProgressAction(broadcastId)));
    }

    public static void registerSizeReceiver(BroadcastReceiver receiver, int broadcastId) {
        getBroadcastManager().registerReceiver(receiver, new IntentFilter(SizeIntent.getSizeAction(broadcastId)));
    }

    static void clearCurrentDownload() {
        currentDownload = null;
    }

    public static void dismissNotification() {
        FitnessNotificationManager.INSTANCE.clearCachedStrings();
    }

    /**
     * Emits broadcast to LocalBroadcastManager with the given current/total size values
     */
    private static void sendProgress(int broadcastId, long current, long total) {
        ProgressIntent pi = new ProgressIntent(broadcastId, current, total);
        getBroadcastManager().sendBroadcast(pi);
    }

    /**
     * Puts the download service into the foreground with the notification of the given scope
     */
    private static void startForeground(int scope) {
        DebugLog.debug(logTag, () -> "startForeground: scope=" + scope);
        downloader.startForeground(331231, FitnessNotificationManager.INSTANCE.createDownloadNotification(scope));
        FitnessNotificationManager.INSTANCE.resetProgressTimestamp();
    }

    /**
     * Cancels the download notification, then asks the downloader to unbind if it is idle.
     */
    private static void unbindService() {
        DebugLog.debug(logTag, () -> "unbindService: " + describeState());
        FitnessNotificationManager.INSTANCE.cancelDownloadNotification();
        downloader.unBindServiceIfIdle();
    }

    public static void unregisterReceivers(BroadcastReceiver... receivers) {
        LocalBroadcastManager manager = getBroadcastManager();
        for (BroadcastReceiver receiver : receivers) {
            if (receiver != null) {
                manager.unregisterReceiver(receiver);
            }
        }
    }

    /**
     * Called by the notification cancel receiver when the intent carries scope 0.
     */
    static void disableBackground() {
         disableBackgroundDownload();
    }

    /**
     * Binds the download service; a thrown exception is logged and swallowed, so callers still
     * reach their isServiceConnected check.
     */
    private static void stopServiceSafely() {
        try {
            downloader.bindService();
        } catch (Exception e) {
            RemoteLogger.logThrowable(e);
        }
    }

    /**
     * Cancels all already scheduled downloads
     */
    public static void cancelAll() {
        DebugLog.debug(logTag, () -> "cancelAll, " + describeState());
        // Cleared before pausing, so no later progress callback finds a current download to
        // broadcast for.
        clearCurrentDownload();
        downloader.pauseAll();
        unbindService();
    }

    /**
     * Cancels all already scheduled downloads of the given ids
     */
    public static void cancelExercisesDownload(ArrayList<String> exerciseIds) {
        DebugLog.debug(logTag, () -> "cancelExercisesDownload: " + exerciseIds);
        for (String ref : exerciseIds) {
            for (String id : getExerciseIdsByUrl(ref)) {
                int exerciseId = getExerciseId(id);
                // Each url is paused by its download id, the same id that was used when its task
                // was created.
                int paused = downloader.pause(exerciseId);
                DebugLog.debug(logTag, () -> "cancelExercisesDownload: paused " + paused + " tasks for " + id);
            }
        }
        // List equality is by element and order: cancelling [a, b] clears a current download of
        // [a, b] but not one of [b, a] or [a, b, c].
        if (currentDownload != null && currentDownload.exerciseIds.equals(exerciseIds)) {
            clearCurrentDownload();
        }
        unbindService();
    }

    /**
     * Retrieves current trainings by itself
     *
     * @return true if any file of the current trainings is not downloaded yet
     */
    public static Single<Boolean> hasDownloadedFutureTrainings() {
        // The check runs when the Single is subscribed and emits true when any file is missing, as
        // verifyDownloaded does.
        return trainingPlanProvider.loadCurrentTrainingDays(null, null)
            .flatMap(trainings -> Single.create(emitter -> emitter.onSuccess(verifyDownloaded(collectExerciseIds(trainings)))));
    }

    /**
     * Removes files related to downloads
     */
    static void deleteDownloadedFiles() {
        File downloadDir = FitnessApplication.getInstance().getExternalFilesDir(downloadDirectory);

        // Only entries directly inside the download directory are deleted, and the result of each
        // delete is ignored.
        if (downloadDir != null && isStorageMounted() && downloadDir.listFiles() != null) {
            File[] files = downloadDir.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
    }

    static String describeState() {
        return "current=" + currentDownload;
    }

    private static void disableBackgroundDownload() {
        DebugLog.debug(logTag, () -> "disableBackgroundDownload: " + describeState());
        // Persisted, so initialize restores it after a restart; only startDownload turns it back
        // on.
        backgroundDownloadDisabled = true;
        AppPreferences.Companion.getInstance().setBackgroundDownloadDisabled(true);
    }

    /**
     * Decides whether the given config becomes current. A config equal to the current one is
     * skipped unless its own suspended flag is set. A different user download (scope above 0)
     * replaces the current one. A background download yields to any running download and resumes a
     * suspended one in its place.
     */
    static void downloadExercises(DownloadConfig config) {
        final DownloadConfig requested = config;
        DebugLog.debug(logTag, () -> "downloadExercises: " + requested + ", " + describeState());
        if (!isStorageMounted()) {
            RemoteLogger.logThrowable(new IllegalStateException("External storage state: " + Environment.getExternalStorageState()));
            // External storage holds every target path; without it error 3 is broadcast and
            // currentDownload stays unchanged.
            sendError(config.broadcastId, 3);
            return;
        }

        if (config.equals(currentDownload)) {
            if (!config.suspended) {
                DebugLog.debug(logTag, () -> "downloadExercises: already running " + requested);
                return;
            }
        } else {
            if (!config.hasScope()) { // background download
                if (currentDownload != null) { // another download is active
                    if (!currentDownload.suspended) {
                        DebugLog.debug(logTag, () -> "downloadExercises: " + (currentDownload.hasScope() ? "more important" : "another background") + " download already running");
                        return;
                    } else {
                        // resume the suspended download instead
                        DebugLog.debug(logTag, () -> "downloadExercises: picking suspended download instead " + describeState());
                        config = currentDownload;
                    }
                }
            }
        }

        currentDownload = config;
        // Whichever config won is marked running before the service bind.
        currentDownload.suspended = false;

        // Binding is asynchronous; when the service is not yet connected, the work continues in
        // ServiceBoundListener on the main thread.
        stopServiceSafely();
        if (!downloader.isServiceConnected()) {
            downloader.addServiceConnectListener(new ServiceBoundListener() {
                @Override
                protected void runAfterConnect() {
                    proceedWithExerciseDownload();
                }
            });
        } else {
            proceedWithExerciseDownload();
        }
    }

    /**
     * Starts a download requested by the caller and enables background downloads again.
     */
    public static void startDownload(List<String> exerciseIds, int broadcastId, DownloadNotificationSpec notification, int scope) {
        enableBackgroundDownload();
        // wifiOnly is true unless the request is made on mobile data. A download requested on
        // mobile may therefore continue there, while one requested elsewhere is suspended on
        // mobile. Background downloads are re-enabled first.
        downloadExercises(new DownloadConfig(exerciseIds, broadcastId, !NetworkUtils.isOnMobileData(), scope, notification));
    }

    public static void scheduleBackgroundDownload() {
        DebugLog.debug(logTag, () -> "downloadFutureTrainings: backgroundDownloadDisabled=" + backgroundDownloadDisabled + ", backgroundDownloadIsPreparing=" + backgroundDownloadPreparing);
        // && binds tighter than ||. The call skips when background downloads are off, when one is
        // already being prepared, when a download is current and not suspended, or when the device
        // is on mobile data.
        if (backgroundDownloadDisabled || backgroundDownloadPreparing || currentDownload != null && !currentDownload.suspended || NetworkUtils.isOnMobileData()) {
            DebugLog.verbose(logTag, () -> "downloadFutureTrainings: skipping, backgroundDownloadDisabled=" + backgroundDownloadDisabled + ", backgroundDownloadIsPreparing=" + backgroundDownloadPreparing + ", " + describeState() + ", on mobile=" + NetworkUtils.isOnMobileData());
            unbindService();
            return;
        }

        // Set before binding, so a second call made while waiting for the service is skipped.
        backgroundDownloadPreparing = true;
        stopServiceSafely();
        if (!downloader.isServiceConnected()) {
            downloader.addServiceConnectListener(new ServiceBoundListener() {
                @Override
                protected void runAfterConnect() {
                    downloadFutureTrainings();
                }
            });
        } else {
            downloadFutureTrainings();
        }
    }

    private static void enableBackgroundDownload() {
        DebugLog.debug(logTag, () -> "enableBackgroundDownload: " + describeState());
        backgroundDownloadDisabled = false;
        AppPreferences.Companion.getInstance().setBackgroundDownloadDisabled(false);
    }

    private static ContentPathBuilder getResolver() {
        // Created on first use through ContentPathBuilderProvider.
        if (resolver == null) {
            resolver = ContentPathBuilderProvider.create();
        }
        return resolver;
    }

    /**
     * Returns the cached download id for the given url
     */
    private static int getExerciseId(String url) {
        synchronized (idCache) {
            Integer id = idCache.get(url);
            if (id == null) {
                // Derived from both the url and the local path by the library's id generator, so
                // it lines up with the id of a task created with the same url and path.
                id = FileDownloadUtils.generateId(url, getLocalPath(url));
                idCache.put(url, id);
            }

            return id;
        }
    }

    private static List<String> collectExerciseIds(List<TrainingDay> trainingDays) {
        // use set to avoid duplicates
        Set<String> exerciseIds = new HashSet<>();
        for (TrainingDay day : trainingDays) {
            for (Training training : day.getTrainings()) {
                for (Exercise exercise : training.getExercises()) {
                    exerciseIds.add(exercise.getSpecBuiltinID());
                }
            }
        }

        // The order of the returned list follows HashSet iteration, not training order.
        return new ArrayList<>(exerciseIds);
    }

    public static List<String> getExerciseIdsBySpec(String specId) {
        return getResolver().getSpecIds(specId);
    }

    public static List<String> getExerciseIdsByUrl(String url) {
        return getResolver().getUrls(url);
    }

    private static String resolveUrl(String specUrl) {
        return getResolver().resolveUrl(specUrl);
    }

    public static List<String> expandIds(List<String> exerciseIds) {
        ArrayList<String> expanded = new ArrayList<>();
        for (String id : exerciseIds) {
            // Each id expands to its spec ids in input order; duplicates across inputs are kept.
            expanded.addAll(getResolver().getSpecIds(id));
        }

        return expanded;
    }

    /**
     * @return sequential counter that produces a new scope number on each call
     */
    public static int nextScope() {
        // Pre-increment: the first call returns 1, so returned scopes pass hasScope as long as the
        // counter does not wrap.
        return ++scopeCounter;
    }

    /**
     * Just a shortcut
     */
    private static LocalBroadcastManager getBroadcastManager() {
        return LocalBroadcastManager.getInstance(FitnessApplication.getInstance());
    }

    /**
     * Checks if the given exercises are downloaded
     *
     * @param exerciseIds exercises to check
     * @return true if any file of the given exercises is not downloaded yet
     */
    public static boolean verifyDownloaded(List<String> exerciseIds) {
        // Binds the download service before the status checks in allExercisesDownloaded.
        stopServiceSafely();
        return allExercisesDownloaded(exerciseIds);
    }

    /**
     * Describes one download request. equals and hashCode use only exerciseIds, broadcastId and
     * wifiOnly, so scope, notification and the suspended flag do not affect matching against
     * currentDownload.
     */
    static class DownloadConfig {
        /// Marks that there is nothing to download
        static DownloadConfig EMPTY = new DownloadConfig(null, 0, true, 0, null);
        final List<String> exerciseIds;
        final int broadcastId;
        final boolean wifiOnly;
        final int scope;
        /// Spec to show to user on successful download completion
        final DownloadNotificationSpec notification;
        /**
         * Mutable flag, set when the download stops on an error or on mobile data, and cleared
         * when downloadExercises makes the config current.
         */
        boolean suspended;

        DownloadConfig(List<String> exerciseIds, int broadcastId, boolean wifiOnly, int scope, DownloadNotificationSpec notification) {
            this.exerciseIds = exerciseIds;
            this.broadcastId = broadcastId;
            this.wifiOnly = wifiOnly;
            this.scope = scope;
            this.notification = notification;
        }

        /**
         * @return true if the download's scope is greater than 0, i.e. it is not a background download
         */
        boolean hasScope() {
            return scope > 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            DownloadConfig that = (DownloadConfig) o;

            if (broadcastId != that.broadcastId) return false;
            if (wifiOnly != that.wifiOnly) return false;
            return exerciseIds != null ? exerciseIds.equals(that.exerciseIds) : that.exerciseIds == null;
        }

        @Override
        public int hashCode() {
            int result = exerciseIds != null ? exerciseIds.hashCode() : 0;
            result = 31 * result + broadcastId;
            result = 31 * result + (wifiOnly ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Download@" + Integer.toHexString(hashCode())
                    + "{exerciseIds=" + exerciseIds
                    + ", broadcastId=" + broadcastId
                    + ", wifiOnly=" + wifiOnly
                    + ", scope=" + scope
                    + ", suspended=" + suspended
                    + (notification == null ? "}" : ", +notification}");
        }
    }

    /**
     * Totals of a size request: particularSize sums the requested specs, and overallSize sums
     * every entry in sizes, cached and skipped ones included.
     */
    static class DownloadSize {
        long overallSize;
        long particularSize;
        Map<String, Long> sizes = new HashMap<>();

        /**
         * Adds onto the existing totals, so it is called once per instance. Example: ids [a, b]
         * with sizes a=10, b=20, c=5 give particular 30 and overall 35.
         */
        void addSizes(List<String> ids) {
            // sum of the requested exercises
            for (String specUrl : ids) {
                particularSize += sizes.get(specUrl);
            }

            // sum of all known sizes
            for (Long size : sizes.values()) {
                overallSize += size;
            }
        }

        @Override
        public String toString() {
            return DownloadSize.class.getSimpleName() + "@" + Integer.toHexString(hashCode()) +
                    "{particular=" + particularSize +
                    ", overall=" + overallSize +
                    ", " + sizes +
                    "}";
        }
    }

    /**
     * fetchSizes calls one of these per request when a callback is given.
     */
    interface DownloadCallback {
        void onSizes(DownloadSize sizeInfo);

        void onError();
    }

    /**
     * Receives the callbacks for every task of one queue and feeds them into a single shared
     * progress object keyed by task id.
     */
    static class ExerciseDownloadListener extends LoggingDownloadListener {
        private final DownloadProgress progress;
        private final int broadcastId;
        private int scope;
        private DownloadNotificationSpec notification;

        ExerciseDownloadListener(DownloadProgress progress, int broadcastId,
                                 int scope, DownloadNotificationSpec notification) {
            this.broadcastId = broadcastId;
            this.progress = progress;
            this.scope = scope;
            this.notification = notification;
        }

        @Override
        protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, long soFarBytes, long totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            // Each callback updates only this task's entry; the combined totals are broadcast
            // afterwards.
            progress.update(task.getId(), soFarBytes, totalBytes);
            onProgressUpdate(progress, broadcastId, scope, notification);
        }

        @Override
        protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
            super.completed(task);
            // Completed tasks report their final byte counts from the task itself; the id joins
            // cancelledIds so that isDownloaded trusts the file on disk afterwards.
            progress.update(task.getId(), task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
            // remember the completed id for isDownloaded
            addCancelledId(task.getId());
            onProgressUpdate(progress, broadcastId, scope, notification);
        }

        @Override
        protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
            super.error(task, e);
            // report the first error only
            if (!handled) {
                handled = true;
                // Suspends the current download rather than clearing it, so it can be resumed
                // later.
                suspendDownload(broadcastId);
            }
        }

        @Override
        protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, long soFarBytes, long totalBytesCount) {
            super.paused(task, soFarBytes, totalBytesCount);
            // Pauses only update the progress and broadcast nothing, so pausing tasks during a
            // cancel produces no progress events.
            progress.update(task.getId(), soFarBytes, totalBytesCount);
        }
    }

    /**
     * Connection callbacks are posted to the main thread. The listener removes itself before
     * acting (at once, as each start of the service reports connected again), and on disconnect
     * it only removes itself.
     */
    abstract static class ServiceBoundListener extends FileDownloadConnectListener {
        @Override
        public void connected() {
            DebugLog.debug(logTag, () -> "connected");
            unbind();
            mainHandler.post(this::runAndUnbind);
        }

        @Override
        public void disconnected() {
            DebugLog.debug(logTag, () -> "disconnected");
            mainHandler.post(this::unbind);
        }

        /**
         * Called on the main thread once the service is connected.
         */
        protected abstract void runAfterConnect();

        private void runAndUnbind() {
            unbind();
            runAfterConnect();
        }

        private void unbind() {
            downloader.removeServiceConnectListener(this);
        }
    }
}
