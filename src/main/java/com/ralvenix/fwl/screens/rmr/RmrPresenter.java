/*
 * Base presenter for mix screens that handles MixActionListener actions: full playback with a
 * subscription check, stopping, favorites, saving, mix info and a timed preview. previewMix saves
 * the current track state when no preview is active. It then plays the mix in preview mode and
 * starts two tasks on a static Handler. trackAdvanceTask seeks to the next track's start every 5
 * seconds and ends the preview after min(tracks, 6). progressTask sets the play button's
 * percentage each second. playMix, setMix, stopMix, stopPlayback and onPause cancel both tasks.
 * The preview mix lives in MixRepository's static get/setPreviewMix, which MusicPanelPresenter
 * also reads, and subclasses supply getRmrView for the preview-finished callback.
 */
package com.ralvenix.fwl.screens.rmr;

import android.os.Handler;

import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.dal.billing.SubscriptionManager;
import com.ralvenix.fwl.dal.billing.SubscriptionStatus;
import com.ralvenix.fwl.dal.billing.SubscriptionType;
import com.ralvenix.fwl.dal.rmr.MixDao;
import com.ralvenix.fwl.screens.ScreenNavigator;
import com.ralvenix.fwl.screens.mvp.MvpPresenter;
import com.ralvenix.fwl.screens.onhold.OnHoldActivity;
import com.ralvenix.fwl.screens.onhold.OnPauseActivity;
import com.ralvenix.fwl.screens.rmr.mixinfo.MixInfoActivity;
import com.ralvenix.fwl.screens.workout.WorkoutActivity;
import com.ralvenix.fwl.signin.EventLogger;
import com.ralvenix.fwl.signin.PlaybackSource;
import com.ralvenix.fwl.signin.RmrPlayback;
import com.ralvenix.fwl.utils.DialogFactory;
import com.ralvenix.fwl.utils.NetworkUtils;
import com.ralvenix.fwl.utils.RemoteLogger;
import com.ralvenix.fwl.widget.RMRPlayButton;
import com.quamevio.sdk.models.Mix;
import com.quamevio.sdk.models.MixTrack;

public abstract class RmrPresenter implements MvpPresenter<RmrView>, MixesViewAdapter.MixActionListener {

    /**
     * Router set by setRouter; the private screen helpers skip navigation while it is null.
     */
    protected ScreenNavigator view;

    /**
     * Button from the latest playMix, stopMix or previewMix; it shows the preview percentage and
     * is reset to 0 when the timers stop.
     */
    private RMRPlayButton playButton;

    /**
     * Shared by every instance and bound to the Looper of the thread that loads the class;
     * removeCallbacks matches by Runnable, so each instance cancels only its own tasks.
     */
    private static final Handler handler = new Handler();

    /**
     * Set by setMix or playMix; previewMix and both timer tasks read it.
     */
    private Mix mix;

    private final SubscriptionManager subscriptionManager = new SubscriptionManager();

    private final MixRepository favorites = new MixRepository();

    private final static int TRACK_ADVANCE_INTERVAL = 5000;

    /**
     * Preview position: trackIndex counts preview tracks and secondsInTrack counts seconds inside
     * the current one; setMix and previewMix reset both.
     */
    private int trackIndex;

    private int secondsInTrack;

    // Preview jumps through the first (at most 6) tracks of the mix, 5 seconds each.
    private final Runnable trackAdvanceTask = new Runnable() {

        // Fetched once, when the presenter is built.
        RmrPlayback playback = RmrPlayback.getInstance();

        @Override
        public void run() {
            // The index advances before the check. For example, with 3 tracks, runs at 5 s and 10
            // s seek to tracks 1 and 2, and the run at 15 s ends the preview.
            trackIndex++;
            secondsInTrack = 0;
            if (trackIndex >= mix.getTrackListing().size() || trackIndex >= 6) {
                // Ending the preview clears the preview mix, stops its progress and rewinds the
                // index. It notifies the view and then restores the track saved by pushTrackState
                // in previewMix. Nothing is re-posted, so the loop stops here.
                playback.finish();
                MixRepository.setPreviewMix(null);
                stopProgressTimers();
                trackIndex = 0;
                final RmrView rmrView = getRmrView();
                if (rmrView != null) {
                    rmrView.onPreviewFinished();
                }
                RmrPlayback.getInstance().restoreTrack();
                return;
            }

            // Only this path posts the task again, 5 seconds later.
            playback.seekTo(mix.getTrackListing().get(trackIndex).getTrackStart());
            handler.postDelayed(this, TRACK_ADVANCE_INTERVAL);
        }
    };

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (playButton != null) {
                // Example: 4 tracks give 20 total seconds; trackIndex 2 with secondsInTrack 3
                // gives 13, so the button shows 65. An empty listing counts as 1 track so the
                // division never uses zero.
                int n = Math.min(mix.getTrackListing().size(), 6);
                n = n == 0 ? 1 : n;
                int totalSeconds = n * TRACK_ADVANCE_INTERVAL / 1000;
                int currentSecond = trackIndex * TRACK_ADVANCE_INTERVAL / 1000 + secondsInTrack;
                playButton.setProgress(currentSecond * 100 / totalSeconds);
            }
            // The counter grows after it is shown, and trackAdvanceTask resets it for each track;
            // the task posts itself again until it is removed.
            secondsInTrack++;
            handler.postDelayed(this, 1000);
        }
    };

    private void openSelectForWorkout() {
        if (view != null) {
            view.openTab("SelectForWorkout");
        }
    }

    private void openOnHoldScreen() {
        if (view != null) {
            view.startActivity(OnHoldActivity.class, OnHoldActivity.createArgs("MUSIC"), false);
        }
    }

    private void openPausedScreen() {
        if (view != null) {
            view.startActivity(OnPauseActivity.class, OnPauseActivity.createArgs("MUSIC"), false);
        }
    }

    private void startProgressTimers() {
        // Each task is removed before posting, so repeated starts never leave two copies
        // scheduled.
        handler.removeCallbacks(trackAdvanceTask);
        handler.postDelayed(trackAdvanceTask, TRACK_ADVANCE_INTERVAL);

        handler.removeCallbacks(progressTask);
        handler.postDelayed(progressTask, 1000);
    }

    private void stopProgressTimers() {
        if (playButton != null) {
            playButton.setProgress(0);
        }
        handler.removeCallbacks(trackAdvanceTask);
        handler.removeCallbacks(progressTask);
    }

    @Override
    public void setRouter(ScreenNavigator router) {
        this.view = router;
    }

    public void onPause() {
        // Only the timers stop; preview playback and the preview mix stay as they are.
        stopProgressTimers();
    }

    public void saveMix(Mix mix) {
        getFavorites().saveMix(mix.getId()).subscribe((task, e) -> {
            if (e != null) {
                RemoteLogger.logThrowable(e);
            }
        });
        // deleteDownload runs right after the save is subscribed to, not from its callback; save
        // errors are only logged.
        RmrPlayback.getInstance().deleteDownload(mix);
    }

    protected void openWorkout() {
        view.startActivity(WorkoutActivity.class, null, true);
    }

    public void addToFavorites(Mix mix) {
        EventLogger.obtainInstance().logEventName("ADD_MIXFAVORITES");
        getFavorites().addFavorite(mix.getId());
    }

    /**
     * Any other subscription type opens nothing.
     */
    protected void handleSubscriptionStatus(SubscriptionType type) {
        if (type == SubscriptionType.ONHOLD) {
            openOnHoldScreen();
        } else if (type == SubscriptionType.PAUSED) {
            openPausedScreen();
        } else if (type == SubscriptionType.FREE) {
            openSelectForWorkout();
        }
    }

    @Override
    public void playMix(Mix mix, RMRPlayButton btn) {
        this.mix = mix;
        this.playButton = btn;
        // Preview timers are cancelled before full playback starts.
        stopProgressTimers();
        startMixPlayback();
    }

    protected void startMixPlayback() {
        EventLogger.obtainInstance().logEventName("SELECT_MIX");
        SubscriptionStatus status = subscriptionManager.getSubscriptionStatus2();

        // A non-basic account clears any preview, loads and plays the mix from RMR and opens the
        // workout screen; a basic account is sent to its subscription screen and playback is
        // paused.
        if (!status.isBasicAccount()) {
            MixRepository.setPreviewMix(null);
            RmrPlayback.getInstance().playMix(mix);
            RmrPlayback.getInstance().play(PlaybackSource.RMR);
            openWorkout();
        } else {
            handleSubscriptionStatus(status.getType());
            RmrPlayback.getInstance().pause();
        }
    }

    @Override
    public void stopMix(RMRPlayButton btn) {
        // Ends the preview and restores the saved track; unlike the preview's own end, it does not
        // call onPreviewFinished or reset trackIndex.
        this.playButton = btn;
        MixRepository.setPreviewMix(null);
        RmrPlayback.getInstance().finish();
        RmrPlayback.getInstance().restoreTrack();
        stopProgressTimers();
    }

    public void stopPlayback() {
        stopProgressTimers();
        // Playback is touched only while a preview is active.
        if (MixRepository.getPreviewMix() != null) {
            RmrPlayback.getInstance().finish();
            RmrPlayback.getInstance().restoreTrack();
            RmrPlayback.getInstance().pause();
            MixRepository.setPreviewMix(null);
        }
    }

    public MixRepository getFavorites() {
        return favorites;
    }

    @Override
    public void openMixInfo(Mix mix) {
        if (view != null) {
            view.startActivity(MixInfoActivity.class, MixInfoActivity.createArgs(mix), false);
        }
    }

    @Override
    public void setMix(Mix mix) {
        // Selects the mix for the next preview and rewinds its position.
        this.mix = mix;
        trackIndex = 0;
        secondsInTrack = 0;
        stopProgressTimers();
    }

    protected abstract RmrView getRmrView();

    @Override
    public void previewMix(RMRPlayButton btn) {
        // Without a network connection, only an OK dialog is shown.
        if (NetworkUtils.isNetworkConnected()) {
            playButton = btn;
            Mix prevMix = MixRepository.getPreviewMix();
            boolean isPlaying = prevMix != null;
            MixRepository.setPreviewMix(mix);
            // The track state is saved only when no preview was running, so moving from one
            // preview to another keeps the first saved track for restoreTrack.
            if (!isPlaying) {
                RmrPlayback.getInstance().pushTrackState();
            }
            RmrPlayback.getInstance().playMix(mix);
            RmrPlayback.getInstance().play(PlaybackSource.RMR_PREVIEW);
            trackIndex = 0;
            secondsInTrack = 0;
            startProgressTimers();
        } else {
            if (view != null) {
                view.showDialog(DialogFactory.createOkDialog());
            }
        }
    }

    public static String getTrackDisplayName(MixTrack track) {
        MixDao mixDao = MixDao.getInstance();
        // Uses the title of the track's mix when the DAO knows it; otherwise it uses "title •
        // artist".
        Mix mix = mixDao.getMix(FitnessApplication.getInstance(), track.getMixId());
        if (mix != null) {
            return mix.getTitle();
        } else {
            return track.getTrackTitle() + " • " + track.getTrackArtist();
        }
    }

}
