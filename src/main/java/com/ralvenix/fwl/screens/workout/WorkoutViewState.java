/*
 * Declares the calls the workout presenter makes on its screen. It sets the player's output,
 * texts, one timer fed as a duration followed by progress, control modes and play state, the music
 * views, and restored state after recreation.
 */
package com.ralvenix.fwl.screens.workout;

import android.util.Pair;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.ralvenix.fwl.screens.mvp.AdsView;
import com.ralvenix.fwl.signin.SignInLauncher;
import com.ralvenix.fwl.screens.mvp.DialogListener;
import com.ralvenix.fwl.widget.MusicPlayerView;

/**
 * The workout screen as WorkoutPresenter drives it: video, titles, timers, controls, music panel.
 */
public interface WorkoutViewState extends AdsView {
    void attachPlayer(SimpleExoPlayer player);

    void showVideo();

    void resetExercise(WorkoutExercise exercise);

    void setExercise(WorkoutExercise exercise);

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void setHeaderVisible(boolean visible);

    void setWorkoutTitle(String title);

    /**
     * Each duration call comes before the matching progress calls, which pass only elapsed
     * milliseconds against it.
     */
    void setRestDuration(int millis);

    void setRestProgress(int millis);

    void setExerciseDuration(int millis);

    void setExerciseProgress(int millis);

    void setExerciseCounter(int number, int count);

    void hideControls();

    void showRestControls();

    void showExerciseControls();

    void onRestPlaying();

    void onRestPaused();

    void onExercisePlaying();

    void onExercisePaused();

    void showNextPortion();

    void hideLoading();

    Pair<MusicPlayerView, MusicPlayerView> getMusicPlayerViews();

    void setMusicVisible(boolean visible);

    /**
     * Restores both timers at once after recreation; the mode selects which one is displayed.
     */
    void restoreControls(VideoPlayControlView.Mode mode, int exerciseDuration, int exerciseProgress, int restDuration, int restProgress);

    void showSignIn(SignInLauncher launcher, String source);

    /**
     * Hands a dialog shown before recreation back to the presenter.
     */
    DialogListener getViewLifecycle();
}
