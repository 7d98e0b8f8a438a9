/*
 * Drives one workout download and reports how it ends. newInstance expands the exercise ids and
 * draws a scope, and both are kept in the arguments with the training info. onViewCreated
 * registers three receivers on that scope, then asks for the sizes and starts the download. The
 * receivers update the size, the bar and the text, and end the dialog on completion or on error
 * cause 4. onDestroyView unregisters them. Each ending reads the listener first, dismisses, then
 * calls the listener if there is one.
 */
package com.ralvenix.fwl.screens.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.dal.download.DownloadManager;
import com.ralvenix.fwl.dal.download.ErrorIntent;
import com.ralvenix.fwl.dal.download.ProgressIntent;
import com.ralvenix.fwl.dal.download.SizeIntent;
import com.ralvenix.fwl.dal.download.WorkoutDownloadAction;
import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.ScreenNavigator;
import com.ralvenix.fwl.screens.home.TrainingInfo;
import com.ralvenix.fwl.screens.mvp.ViewMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads a workout's files: shows their size and the progress, and hands the workout on to
 * the listener once everything is on disk. Cancel stops the download.
 */
public class DownloadDialogFragment extends BaseDialogFragment<DownloadDialogFragment.Listener> {
    /**
     * The receivers and cancel read the ids, info and scope back from these arguments, not from
     * fields.
     */
    private static final String ARG_IDS = "ids";
    private static final String ARG_INFO = "trainingInfo";
    private static final String ARG_SCOPE = "scope";

    /**
     * onDownloadFinished gets the training and the router to go on with it. onCanceled follows any
     * cancel, whether from the button or from error cause 4.
     */
    public interface Listener extends ViewMarker {
        void onDownloadFinished(TrainingInfo trainingInfo, ScreenNavigator navigator);

        void onCanceled();
    }

    private TextView size;
    private TextView description;
    private ProgressBar progress;

    private final BroadcastReceiver sizeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Bytes to megabytes (1048576 = 1024 × 1024), so 5242880 bytes is passed to the format
            // as 5.0.
            size.setText(getString(R.string.download_size, ((SizeIntent) intent).getCurrentSize() / 1048576f));
        }
    };

    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ProgressIntent pi = (ProgressIntent) intent;
            // Percent done, with a zero total shown as 0 rather than divided by. For example, 3 of
            // 12 gives 300 / 12 = 25.
            progress.setProgress(pi.getTotal() == 0 ? 0 : (int) (100 * pi.getProgress() / pi.getTotal()));
            // The total must be positive, so a 0-of-0 report doesn't count as finished.
            if (pi.getTotal() > 0 && pi.getProgress() >= pi.getTotal()) {
                // The listener is taken before dismiss, as cancel does, and called once the dialog
                // is gone.
                Listener listener = getListener();
                dismiss();
                if (listener != null) {
                    listener.onDownloadFinished((TrainingInfo) getArguments().getSerializable(ARG_INFO), getRouter());
                }
            }
        }
    };

    private final BroadcastReceiver errorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Cause 4 ends the dialog the way the cancel button does. Any other cause keeps it
            // open with the failure text, so Cancel is still there.
            if (((ErrorIntent) intent).getCause() == 4) {
                cancel();
            } else {
                description.setText(R.string.download_failed);
            }
        }
    };

    public static DownloadDialogFragment newInstance(List<String> exerciseIds, ArrayList<?> fullBodyAdapters, TrainingInfo trainingInfo) {
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_IDS, new ArrayList<>(DownloadManager.expandIds(exerciseIds)));
        args.putSerializable(ARG_INFO, trainingInfo);
        // The scope is drawn once here and kept in the arguments, so a recreated dialog listens on
        // the same scope.
        args.putInt(ARG_SCOPE, DownloadManager.nextScope());
        DownloadDialogFragment dialog = new DownloadDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_download, container, false);
        size = view.findViewById(R.id.downloadSize);
        description = view.findViewById(R.id.downloadDescription);
        progress = view.findViewById(R.id.downloadProgress);
        view.findViewById(R.id.cancelButton).setOnClickListener(v -> cancel());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int scope = getArguments().getInt(ARG_SCOPE);
        ArrayList<String> ids = getArguments().getStringArrayList(ARG_IDS);
        // The receivers are registered before the size request and the download start, so early
        // broadcasts on this scope are not missed.
        DownloadManager.registerSizeReceiver(sizeReceiver, scope);
        DownloadManager.registerProgressReceiver(progressReceiver, scope);
        DownloadManager.registerErrorReceiver(errorReceiver, scope);
        DownloadManager.requestSizes(scope, ids, null);
        DownloadManager.startDownload(ids, scope,
                new WorkoutDownloadAction((TrainingInfo) getArguments().getSerializable(ARG_INFO)), scope);
    }

    @Override
    public void onDestroyView() {
        // This mirrors onViewCreated's registration, so a recreated view registers fresh receivers
        // and the old ones stop listening.
        DownloadManager.unregisterReceivers(sizeReceiver, progressReceiver, errorReceiver);
        super.onDestroyView();
    }

    /**
     * Stops the download of these ids, then dismisses and tells the listener.
     */
    private void cancel() {
        DownloadManager.cancelExercisesDownload(getArguments().getStringArrayList(ARG_IDS));
        Listener listener = getListener();
        dismiss();
        if (listener != null) {
            listener.onCanceled();
        }
    }
}
