/*
 * Runs workout content downloads end to end. The app's download code fetches files from a stub
 * server, whose address is set as a system property, and writes them to the external downloads
 * directory of a mounted storage with registered free space. Robolectric only records service
 * starts, so runUntil pumps the main looper and brings up the downloader's in-process service
 * whenever the app asks for it, until a condition holds or 30 seconds pass. Teardown cancels
 * downloads, destroys that service if it was created, and stops the server.
 */
package com.ralvenix.fwl.dal.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.MainActivity;
import com.ralvenix.fwl.screens.ScreenNavigator;
import com.ralvenix.fwl.screens.download.DownloadDialogFragment;
import com.ralvenix.fwl.screens.home.TrainingInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.StubServers;

/** Workout content downloads against the stub backend, started in-process. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * A new server for each test, since JUnit builds a new test instance for every test method.
     */
    private StubServers.Handle server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StubServers.start(0);
        System.setProperty("fwl.stub.url", server.url());
        // A device with its shared storage in place, and room on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 1024 total, free and available blocks for the downloads directory, so the app
        // finds room to write there.
        ShadowStatFs.registerStats(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), 1024, 1024, 1024);
    }

    @After
    public void stopServer() {
        // Cancels anything still running before the service and the server go away.
        DownloadManager.cancelAll();
        if (downloadService != null) {
            // Stopped by the unbind; Android destroys it, which tells the downloader it's gone.
            downloadService.destroy();
        }
        System.clearProperty("fwl.stub.url");
        server.stop();
    }

    @Test
    public void downloadDialogFetchesTheWorkoutsFilesThenOpensTheWorkout() {
        List<String> exercise = Collections.singletonList("101");
        // verifyDownloaded returns true while any of the exercise's files is absent, as the
        // messages of this assertion and the final one state.
        assertTrue("files missing before", DownloadManager.verifyDownloaded(exercise));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The info object is only passed through; the listener must get an equal value back.
        TrainingInfo info = new TrainingInfo(-1, 1, 0, 0, 0, 0);
        // One-slot array, so the anonymous listener can record the opened training while the local
        // variable stays effectively final.
        TrainingInfo[] opened = {null};
        DownloadDialogFragment dialog = DownloadDialogFragment.newInstance(exercise, new ArrayList<>(), info);
        dialog.setListener(new DownloadDialogFragment.Listener() {
            @Override
            public void onDownloadFinished(TrainingInfo trainingInfo, ScreenNavigator navigator) {
                opened[0] = trainingInfo;
            }

            @Override
            public void onCanceled() {
            }
        }, null);
        dialog.show(activity.getSupportFragmentManager(), "download");
        // Runs the dialog's show transaction, so its view exists before the size and progress
        // views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView size = dialog.getView().findViewById(R.id.downloadSize);
        ProgressBar progress = dialog.getView().findViewById(R.id.downloadProgress);
        // Waits until the dialog reports the download finished; the service start inside runUntil
        // is what lets the files arrive.
        runUntil(() -> opened[0] != null);

        // Size is shown with one decimal and either separator, e.g. "3.4 MB" or "3,4 MB",
        // depending on locale.
        assertTrue(size.getText().toString(), size.getText().toString().matches("\\d+[.,]\\d MB"));
        assertEquals(100, progress.getProgress());
        assertEquals(info, opened[0]);
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        List<String> paths = new ContentPathBuilder().getLocalContentPaths("101");
        // Exercise 101 maps to five content files; each must exist in the downloads directory
        // under its last path segment and be non-empty.
        assertEquals(5, paths.size());
        for (String path : paths) {
            assertTrue(path, new File(dir, Uri.parse(path).getLastPathSegment()).length() > 0);
        }
        assertFalse("all files there after", DownloadManager.verifyDownloaded(exercise));
    }

    @Test
    public void cancelFromTheNotificationSendsTheCancelledError() {
        // One-slot array filled by the receiver; 0 means no error has arrived.
        int[] cause = {0};
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The app delivers its errors as ErrorIntent, so the cast gives access to the
                // cause.
                cause[0] = ((ErrorIntent) intent).getCause();
            }
        };
        int id = DownloadManager.nextScope();
        DownloadManager.registerErrorReceiver(receiver, id);
        // Starts a download of exercise 102's expanded ids, with the new scope passed for both
        // scope arguments.
        DownloadManager.startDownload(DownloadManager.expandIds(Collections.singletonList("102")), id, null, id);
        // Sends the cancel broadcast the notification uses, carrying download scope 2.
        app.sendBroadcast(new Intent("FitnessNotificationManager.cancel").putExtra("FitnessNotificationManager.downloadScope", 2));
        // Delivers the broadcast, so the receiver has set the cause before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, cause[0]);
        DownloadManager.unregisterReceivers(receiver);
        // The service that the cancelled download asked for connects, and finds nothing to do.
        long settled = System.currentTimeMillis() + 1000;
        // Keeps pumping for at least a second and until the downloader is connected, so the
        // service started for the cancelled download settles before teardown.
        runUntil(() -> FileDownloader.getImpl().isServiceConnected() && System.currentTimeMillis() > settled);
    }

    /**
     * Created the first time the app starts the downloader's service and reused after that; each
     * new test instance starts with null.
     */
    private ServiceController<FileDownloadService.SharedMainProcessService> downloadService;

    /** Loops the main looper, starting the downloader's in-process service when asked, until done. */
    private void runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            // Takes one recorded service start per round; since Robolectric only records it, the
            // service is brought up here.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && FileDownloadService.SharedMainProcessService.class.getName().equals(service.getComponent().getClassName())) {
                // Like Android, one instance of the service: a second start only runs onStartCommand.
                if (downloadService == null) {
                    downloadService = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create();
                }
                // Each start request runs onStartCommand with flags 0 and start id 1.
                downloadService.withIntent(service).startCommand(0, 1);
            }
            // Advances the main looper by 50 ms of simulated time, then sleeps 20 ms of real time
            // for the downloader's worker threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Fails once 30 real seconds pass without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }
}
