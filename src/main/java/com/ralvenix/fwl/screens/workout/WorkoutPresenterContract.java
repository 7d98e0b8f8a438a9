/*
 * Declares the operations the workout screen's presenter offers: lifecycle callbacks, playback,
 * rest and completion display, dialogs, state saving, ad-screen state from AdScreenPresenter, and
 * an initialize entry point.
 */
package com.ralvenix.fwl.screens.workout;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.mvp.AdScreenPresenter;

import java.util.List;

interface WorkoutPresenterContract extends AdScreenPresenter<WorkoutViewState> {
    void onDestroy();

    void onBackPressed();

    void onResume();

    void showRest();

    void setVideoVisible(boolean visible);

    void setPlaying(boolean isPlaying);

    void pauseVideo();

    void hideLoading();

    void showMessage(BaseDialogFragment dialogFragment);

    void saveState(Bundle outState);

    boolean isFinishing();

    void showExerciseIndex(int currExercisePos);

    void showCompletion();

    void showRestTimer();

    void previousClicked();

    void trackScreenView();

    /**
     * Takes the same workout id, intensity, week, day and exercise ids that WorkoutViewModel.init
     * accepts, plus a LifecycleOwner and a Bundle.
     */
    void initialize(LifecycleOwner lifecycle,
                    Bundle bundle,
                    int workoutId,
                    int intensity,
                    int weekNumber,
                    int dayNumber,
                    List<Integer> exerciseIds);


}
