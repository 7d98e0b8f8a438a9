/*
 * Decides how a training session starts. startTraining logs an event, then calls
 * DownloadManager.verifyDownloaded on the session's URIs. If that returns true, it shows a
 * DownloadDialogFragment when the network is up or an OK dialog when it is not. If it returns
 * false, it launches WorkoutActivity at once. A finished download launches the workout only while
 * the app is in the foreground. onDialogShown gives restored dialogs listeners without a caller
 * callback.
 */
package com.ralvenix.fwl.utils;

import com.ralvenix.analytics.EventParams;

import com.ralvenix.fwl.signin.EventLogger;
import com.ralvenix.fwl.dal.download.DownloadManager;
import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.FitnessDialogFragment;
import com.ralvenix.fwl.screens.ScreenNavigator;
import com.ralvenix.fwl.screens.download.DownloadDialogFragment;
import com.ralvenix.fwl.screens.home.TrainingInfo;
import com.ralvenix.fwl.screens.home.TrainingSession;
import com.ralvenix.fwl.screens.mvp.DialogListener;
import com.ralvenix.fwl.screens.workout.WorkoutActivity;
import com.ralvenix.fwl.startup.AppBackgroundState;

import java.util.ArrayList;
import java.util.List;

public class TrainingStarter implements DialogListener {

    /**
     * Lets a caller react when the start is abandoned or when the workout activity is about to
     * launch.
     */
    public interface TrainingStarterCallback {
        void onDismissed();
        void onLaunching();
    }

    /**
     * The callback may be null, as it is for listeners re-attached in onDialogShown.
     */
    private static FitnessDialogFragment.ButtonClickListener fitnessDialogCallback(final TrainingStarterCallback callback) {
        return (fragment) -> {
            if (callback != null) {
                callback.onDismissed();
            }
        };
    }

    private static DownloadDialogFragment.Listener downloadDialogCallback(final TrainingStarterCallback callback) {
        return new DownloadDialogFragment.Listener() {
            @Override
            public void onDownloadFinished(TrainingInfo trainingInfo, ScreenNavigator navigator) {
                // A download that finishes while the app is in the background neither launches the
                // workout nor calls the callback.
                if (AppBackgroundState.INSTANCE.isInForeground()) {
                    launchWorkout(navigator, callback, trainingInfo);
                }
            }

            @Override
            public void onCanceled() {
                if (callback != null) {
                    callback.onDismissed();
                }
            }
        };
    }

    /**
     * Copies the session's workout id, sequence index, day index, training position and type into
     * a TrainingInfo whose first constructor argument is -1.
     */
    private static TrainingInfo toTrainingInfo(TrainingSession session){
        return new TrainingInfo(
                -1,
                session.getWorkoutId(),
                session.getSequenceIndex(),
                session.getDayIndex(),
                session.getTrainingPosition(),
                session.getTrainingType());
    }

    public static void startTraining(TrainingSession session, ScreenNavigator navigator, TrainingStarterCallback callback) {
        EventLogger.obtainInstance().logEventName("TRAINING_PREPARING_START");

        List<String> uris = session.getUris();

        if (DownloadManager.verifyDownloaded(uris)) {
            if (NetworkUtils.isNetworkConnected()) {
                List fullBodyAdapters = session.getFullBodyAdapters();
                BaseDialogFragment dialog = DownloadDialogFragment.newInstance(uris, new ArrayList<>(fullBodyAdapters), toTrainingInfo(session));
                // TrainingStarter is named as the restorer class; its onDialogShown sets
                // null-callback listeners on these two dialog types.
                dialog.setListenerWithRestorerClass(downloadDialogCallback(callback), TrainingStarter.class);
                // Without a navigator the dialog is built but never shown, and the callback is
                // never called.
                if (navigator != null) {
                    navigator.showDialog(dialog);
                }
            } else if(navigator != null) {
                BaseDialogFragment dialog = DialogFactory.createOkDialog();
                dialog.setListenerWithRestorerClass(fitnessDialogCallback(callback), TrainingStarter.class);
                navigator.showDialog(dialog);
            }
        } else {
            EventLogger.obtainInstance().logEventName("TRAINING_PREPARED_SILENT");
            launchWorkout(navigator, callback, toTrainingInfo(session));
        }

    }

    /**
     * Does nothing at all, not even logging or calling the callback, when navigator is null.
     * Otherwise it logs START_TRDAY with sequence index and position and calls onLaunching. Only
     * then does it start the activity, with request code 101.
     */
    public static void launchWorkout(ScreenNavigator navigator, TrainingStarterCallback callback, TrainingInfo info){
        if(navigator != null) {
            EventLogger.obtainInstance().logEventWithParams("START_TRDAY", EventParams.of(
                    "sequenceIndex", Integer.toString(info.getSequenceIndex()),
                    "trainingPosition", Integer.toString(info.getTrainingPosition())));
            if (callback != null) {
                callback.onLaunching();
            }
            navigator.startActivityForResult(WorkoutActivity.class, WorkoutActivity.createArguments(info), 101);
        }
    }

    @Override
    public void onDialogShown(BaseDialogFragment dialog) {
        // Listeners set here carry no callback, so dismissing a restored dialog reaches no caller.
        if(dialog instanceof DownloadDialogFragment) {
            dialog.setListenerWithRestorerClass(downloadDialogCallback(null), TrainingStarter.class);
        } else if (dialog instanceof FitnessDialogFragment){
            dialog.setListenerWithRestorerClass(fitnessDialogCallback(null), TrainingStarter.class);
        }
    }
}
