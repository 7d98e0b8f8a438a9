/*
 * Declares the actions the home screen asks of its presenter: ad and reward callbacks, reattaching
 * restored dialogs, reloading the model, opening other screens, and starting or resuming a
 * training day. HomePresenter implements it.
 */
package com.ralvenix.fwl.screens.home;

import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.mvp.AdScreenPresenter;

interface HomeInteractor extends AdScreenPresenter<HomeView> {
    void checkRewardedVideo();

    void onAdsClosed(int requestCode);

    void onRewardFinished();

    void onRewardStarted();

    void attachFragment(BaseDialogFragment dialog);

    void enableRefresh();

    void observeAquaBalance();

    void onCreate();

    void reloadModel();

    void onResumeWorkout();

    void onStartTrainDay(CalendarDay day, int position);

    void onTrainingSelected(CalendarDay day, int position);

    void openAddMoreWorkouts();

    void openMyWeight();

    void openProfile();

    void openTrainingStats();

    void showTrainingInfo(int trainingId, int trainingType, int pageIndex, int position,
                          int sequenceIndex, int calories);

    /**
     * In HomePresenter this clears the workouts held by its WorkoutFacade.
     */
    void syncWear();

    void trackMainScreen();
}
