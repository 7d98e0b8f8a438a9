/*
 * Drives the home screen. It watches three view-model streams (screen data, the selected item and
 * full-screen ad events), pushes them into HomeView, and turns taps into activity launches or
 * dialogs through the ScreenNavigator. Starting a workout runs as a chain: startTraining may
 * divert to a plan-adjust dialog or an on-hold or on-pause screen, then startWorkoutChecked shows
 * a reward popup or flags ads. Ad or reward completion comes back through onFullAdEvent or
 * checkRewardedVideo to onStartTraining, which opens the training, a rest-day alert or a
 * skip-workout alert. The view model's actionInProgress flag lets selectItem scroll once after
 * each action.
 */
package com.ralvenix.fwl.screens.home;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.annimon.stream.Optional;
import com.ralvenix.analytics.EventParams;

import com.appodeal.ads.Appodeal;
import com.ralvenix.fwl.AuthConstants;
import com.ralvenix.fwl.BottomBarController;
import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.signin.EventLogger;
import com.ralvenix.fwl.signin.SignInLauncher;
import com.ralvenix.fwl.training.stamp.SequenceCompleter;
import com.ralvenix.fwl.dal.ads.AdsPlacement;
import com.ralvenix.fwl.dal.billing.SubscriptionManager;
import com.ralvenix.fwl.dal.billing.SubscriptionStatus;
import com.ralvenix.fwl.dal.billing.SubscriptionType;
import com.ralvenix.fwl.dal.http.GdprManager;
import com.ralvenix.fwl.dal.realm.AppodealConfig;
import com.ralvenix.fwl.dal.realm.UserABTestConfig;
import com.ralvenix.fwl.model.DayStatus;
import com.ralvenix.fwl.model.Gender;
import com.ralvenix.fwl.model.TrainingType;
import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.FitnessDialogFragment;
import com.ralvenix.fwl.screens.MainActivity;
import com.ralvenix.fwl.screens.ScreenNavigator;
import com.ralvenix.fwl.screens.SubscriptionStatusListener;
import com.ralvenix.fwl.screens.SubscriptionStatusRouter;
import com.ralvenix.fwl.screens.ads.AddMoreWorkoutsActivity;
import com.ralvenix.fwl.screens.mvp.AdsBasePresenter;
import com.ralvenix.fwl.screens.mvp.EventLiveData;
import com.ralvenix.fwl.screens.myweight.MyWeightActivity;
import com.ralvenix.fwl.screens.onhold.OnHoldActivity;
import com.ralvenix.fwl.screens.onhold.OnPauseActivity;
import com.ralvenix.fwl.screens.profile.ProfileActivity;
import com.ralvenix.fwl.screens.trainingstats.TrainingStatsActivity;
import com.ralvenix.fwl.screens.water.AquaBalanceActivity;
import com.ralvenix.fwl.screens.water.AquaFullActivity;
import com.ralvenix.fwl.screens.workout.WorkoutActivity;
import com.ralvenix.fwl.screens.workoutinfo.WorkoutInfoActivity;
import com.ralvenix.fwl.ui.HomeLayout;
import com.ralvenix.fwl.utils.DialogFactory;
import com.ralvenix.fwl.utils.FitnessResources;
import com.ralvenix.fwl.utils.NetworkUtils;
import com.ralvenix.fwl.utils.RemoteLogger;
import com.ralvenix.fwl.utils.ReminderScheduler;
import com.ralvenix.fwl.utils.ResourceUtils;
import com.ralvenix.fwl.utils.TrainingStarter;
import com.ralvenix.fwl.utils.UnitSystemPrefs;
import com.ralvenix.fwl.utils.DebugLog;
import com.ralvenix.fwl.wear.facade.WorkoutFacade;

import io.reactivex.Single;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomePresenter extends AdsBasePresenter<HomeView, HomeViewModel> implements HomeInteractor {
    /**
     * A/B config key. Group "b" changes the background image, the selection source, ad handling in
     * onAdsResult and the layout variant chosen in onCreate.
     */
    private static final String NEW_HOME_AB_TEST_KEY = "NEW_HOME_TEST";
    private final WorkoutFacade wearConnector;
    private final SubscriptionManager subscriptionMonitor;
    /**
     * Set by onRewardFinished and onRewardStarted. checkRewardedVideo continues only while both
     * flags are equal: either no reward has started, or a started one has finished.
     */
    private boolean rewardFinished = false;
    private boolean rewardStarted = false;
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Kept while shown so that attachFragment can reattach listeners after a restore. Each
     * listener callback nulls the field, so the next alert builds a fresh dialog.
     */
    private FutureTrainingDialogFragment futureTrainingDialog;
    private FitnessDialogFragment restDialog;
    /**
     * Passed to every router.startTrainingAt call so the launch and dismissal of a training feed
     * back into this presenter.
     */
    private final ProgressCallbacks callbacks;

    /**
     * A static class, so it holds the view model and interactor it is given rather than an
     * implicit outer reference. onLaunching sets the action flag so the next selected-item event
     * is shown, and onDismissed clears wear workouts.
     */
    private static class ProgressCallbacks implements TrainingStarter.TrainingStarterCallback {
        private final HomeViewModel viewModel;
        private final HomeInteractor view;

        ProgressCallbacks(HomeViewModel viewModel, HomeInteractor view) {
            this.viewModel = viewModel;
            this.view = view;
        }

        @Override public void onDismissed() {
            view.syncWear();
        }

        @Override public void onLaunching() {
            viewModel.setActionInProgress(true);
        }
    }

    /**
     * Supplies the plan list that onResumeWorkout zips with the unit system before applying a
     * pending training.
     */
    private TrainingPlanProvider adsHelper = new TrainingPlanProvider();

    /**
     * A separate SubscriptionManager whose subscription-type stream, subscribed in
     * observeAquaBalance, drives the water screen choice.
     */
    private SubscriptionManager aquaBalanceEvents;

    /**
     * Maps the subscription status to the water screen to open. The field initializer runs before
     * the constructor body, and the lambdas only call methods later on.
     */
    private SubscriptionStatusListener actions = createActions();

    HomePresenter(HomeView view, ScreenNavigator router, LifecycleOwner lifecycleOwner, ViewModelProvider lifecycle,
                  @NotNull SelectedTraining selectedTraining, @NotNull WorkoutFacade wearConnector) {
        // router, view, viewModel and tracker come from the base class; viewModel is ready by the
        // next line, which uses it.
        super(router, view, HomeViewModel.class, lifecycle, lifecycleOwner, "main");
        this.subscriptionMonitor = new SubscriptionManager();
        this.aquaBalanceEvents = new SubscriptionManager();

        // Hands the selected training to the view model. onResumeWorkout clears it with
        // setTraining(null) after launching a WorkoutActivity.
        viewModel.setTraining(selectedTraining);

        DebugLog.debug(this::toString, () -> describeState(view, router, lifecycleOwner));
        // All three observers are bound to lifecycleOwner, so they only get events while it is
        // active and are removed when it is destroyed.
        viewModel.getModelLiveData().observe(lifecycleOwner, this::renderData);
        viewModel.getSelectedItemLiveData().observe(lifecycleOwner, this::selectItem);
        viewModel.getAdsLiveData().observe(lifecycleOwner, this::onFullAdEvent);
        callbacks = new ProgressCallbacks(viewModel, this);

        // The START_WORKOUT reminder is snoozed only once local GDPR consent is accepted.
        if (GdprManager.INSTANCE.isLocalAccepted()) {
            ReminderScheduler.INSTANCE.snoozeReminder("START_WORKOUT");
        }

        this.wearConnector = wearConnector;
    }

    /**
     * Passing true for isSuspended makes launchActivity clear the view's background suspension
     * before starting the screen.
     */
    private void openWaterOnPause() {
        Bundle bundle = OnPauseActivity.createArgs("WATER");
        launchActivity(OnPauseActivity.class, bundle, true);
    }

    private void openAquaBalance() {
        viewModel.setActionInProgress(true);
        openActivity(AquaBalanceActivity.class);
    }

    /**
     * Called from the zip subscription in startTraining. It stores the day and index so the
     * fragment's onPlanAdjusted can restart the same training. It then clears
     * shouldSimplifyNextTraining; without that, the restart would meet the same condition in
     * startTraining and show this dialog again.
     */
    private void showAdjustTrainingPlan(int position, CalendarDay currentDay, HomeScreenData model) throws Exception {
        new SequenceCompleter(position).tryComplete();
        viewModel.setCalendarDay(currentDay);
        viewModel.setSequenceIndex(position);

        AdjustTrainingPlanFragment fragment = AdjustTrainingPlanFragment.newInstance(AdjustTrainingPlanFragment.Reason.WAS_HARD);
        attachAdjustPlanListener(fragment);
        router.showDialog(fragment);

        ConfigRepository.INSTANCE.changeUserConfig(userConfig -> {
            userConfig.getPlanAdaptationParams().setShouldSimplifyNextTraining(false);
            return null;
        });
    }

    private String describeState(HomeView view, ScreenNavigator router, LifecycleOwner lifecycleOwner) {
        return "HomePresenterImpl: " +  view + ", router=" + router +
                ", lifecycleOwner=" + lifecycleOwner + ", viewModel=" + viewModel.getDebugInfo();
    }

    private String describeAdsClosed(int requestCode) {
        return "onAdsClosed: " + requestCode + ", viewModel=" + viewModel.getDebugInfo();
    }

    private String describeFullAdEvent(EventLiveData.Event<Optional<AdsPlacement>> adsEvent) {
        return "onFullAdEvent: " + adsEvent + ", viewModel=" + viewModel.getDebugInfo();
    }

    private String describeRefresh() {
        return "refreshNative, viewModel=" + viewModel.getDebugInfo();
    }

    private String describeRunPending() {
        return "runPendingOrRefreshModel, viewModel=" + viewModel.getDebugInfo();
    }

    private String describeSelectItem(Integer position) {
        return "selectItem: " + position + ", viewModel=" + viewModel.getDebugInfo();
    }

    private String describeSetData(HomeScreenData model) {
        return "setData: " + model + ", viewModel=" + viewModel.getDebugInfo();
    }

    /**
     * Nulls the field first so a later rest-day alert builds a new dialog. Any button other than
     * -2, such as the -1 "no" button, only clears the wear workouts.
     */
    private void onRestDialogButton(FitnessDialogFragment.ButtonProperty info) {
        restDialog = null;
        // only the button with id -2 carries the training to open
        if (info.id == -2) {
            openTrainingPosition((TrainingPosition) info.payload);
        } else {
            wearConnector.clearWorkouts();
        }
    }


    private String describeSetPending() {
        return "setPendingTraininginfo, viewModel=" + viewModel.getDebugInfo();
    }

    /**
     * Selects the resolved position on the model's current day; a negative result selects nothing.
     * The info is cleared in every case, even with no current day, so the same pending training is
     * not applied again.
     */
    private void applyPendingTraining(PendingTrainingInfo info, HomeScreenData model) throws Exception {
        CalendarDay currentDay = model.getCurrentDay();
        if (currentDay != null) {
            int position = resolveSequenceIndex(info, currentDay);
            if (position >= 0) {
                onTrainingSelected(currentDay, position);
            }
        }
        info.clear();
    }

    /**
     * Each event is marked consumed, so a re-delivered LiveData value is not handled twice. A
     * present placement shows a full ad only if one is ready. A null or empty payload skips the ad
     * and starts the training directly when the reward flow is enabled.
     */
    private void onFullAdEvent(EventLiveData.Event<Optional<AdsPlacement>> adsEvent) {
        DebugLog.debug(this::toString, () -> describeFullAdEvent(adsEvent));
        if (adsEvent != null && !adsEvent.isConsumed()) {
            adsEvent.markConsumed();
            Optional<AdsPlacement> event = adsEvent.data;

            if (event != null && event.isPresent()) {
                if (viewModel.isFullAdReady()) {
                    showPremiumAd(adsEvent.data.get().getPlacement());
                }
            } else {
                if (viewModel.isRewardFlowEnabled()) {
                    onStartTraining();
                }
            }
        }
    }

    private void openActivity(Class<?> activity) {
        launchActivity(activity, null, false);
    }

    /**
     * The background suspension is cleared only for callers passing true; the extras Bundle may be
     * null.
     */
    private void launchActivity(Class<?> activity, Bundle extras, boolean isSuspended) {
        if (isSuspended) {
            view.setBackgroundSuspended(false);
        }
        router.startActivity(activity, extras, false);
    }

    /**
     * Uses the ids captured in TrainingPosition. For a TrainingPosition built from the same day,
     * this gives the same arguments as openTrainingInfo.
     */
    private void openTrainingPosition(TrainingPosition position) {
        router.startTrainingAt(position.trainingId, position.sequenceIndex, position.position, callbacks);
    }

    /**
     * The day's calendar index is passed as the training id, together with its sequence index and
     * the chosen position.
     */
    private void openTrainingInfo(CalendarDay selectedDay, int position) {
        router.startTrainingAt(selectedDay.getCalendarIndex(), selectedDay.getSequenceIndex(), position, callbacks);
    }

    /**
     * A null position is ignored. The flag is cleared after showing, so repeated selected-item
     * emissions do not scroll again until another action sets it.
     */
    private void selectItem(Integer eventData) {
        DebugLog.debug(this::toString, () -> describeSelectItem(eventData));
        if (eventData != null && viewModel.isActionInProgress()) {
            view.showSelectedItem(eventData);
            viewModel.setActionInProgress(false);
        }
    }

    /**
     * onPlanAdjusted reads the day and index from the view model, where showAdjustTrainingPlan
     * stored them. A listener reattached by attachFragment after a restore therefore still
     * restarts the right training.
     */
    private void attachAdjustPlanListener(AdjustTrainingPlanFragment fragment) {

        fragment.setListener(new AdjustTrainingPlanFragment.Listener() {
            @Override
            public void onPlanAdjusted() {
                startTraining(viewModel.getCurrentDay(), viewModel.getCurrentIndex());
            }
        }, view.getDialogListener());
    }

    /**
     * A null model is ignored. In group "b" the background is the custom URI when set, otherwise
     * an android.resource URI built as package name plus drawable id: male or female image, or the
     * default avatar for any other gender.
     */
    private void renderData(HomeScreenData modelData) {
        DebugLog.debug(this::toString, () -> describeSetData(modelData));
        if (modelData != null) {
            UserABTestConfig abTestConfig = ConfigRepository.INSTANCE.getUserAbTestConfig(NEW_HOME_AB_TEST_KEY);
            if (abTestConfig.getConfigGroup().equals("b")) {
                Uri imageUri = AuthConstants.INSTANCE.getCustomBackgroundUri();
                if (imageUri == null) {
                    Gender gender = Gender.fromIndex(ConfigRepository.INSTANCE.getTrainingPlan().getParams().getGender());
                    if (gender == Gender.MALE) {
                        imageUri = Uri.parse("android.resource://" + FitnessApplication.getInstance().getPackageName() + "/" + R.drawable.main_screen_image_male);
                    } else if (gender == Gender.FEMALE) {
                        imageUri = Uri.parse("android.resource://" + FitnessApplication.getInstance().getPackageName() + "/" + R.drawable.main_screen_image_female);
                    } else {
                        imageUri = Uri.parse("android.resource://" + FitnessApplication.getInstance().getPackageName() + "/" + R.drawable.ic_default_avatar);
                    }
                }
                view.setBackgroundImage(imageUri);
            }

            view.setTotalWorkouts(modelData.getTotalWorkouts());
            view.setCaloriesLabel(modelData.getCalories(), FitnessResources.getCaloriesUnit());
            view.setWeightLabel(modelData.getWeight(), FitnessResources.getUnitLabel(modelData.getWeightUnit()));
            view.bindModel(modelData);

            // The subscription banner wins when a subscription was cancelled and its restore
            // banner was not dismissed. Otherwise non-premium users see the premium banner, and
            // premium users with no cancellation see neither.
            if (ConfigRepository.INSTANCE.getRegisterAdsResponse().getSubscriptionCancelled() &&
                    !ConfigRepository.INSTANCE.getUserConfig().isRestoreBannerCancelled()) {
                view.showSubscriptionBanner();
            } else if (!modelData.isPremium()) {
                view.showPremiumBanner();
            }
            view.finishRender();

            // The flag is set just before selectItem, so its check passes here and a non-null
            // variant or default index is always shown.
            viewModel.setActionInProgress(true);
            if (abTestConfig.getConfigGroup().equals("b")) {
                selectItem(viewModel.getModelLiveData().getValue().getSelectedVariant());
            } else {
                selectItem(viewModel.getModelLiveData().getValue().getSelectedDefault());
            }
        }
    }

    /**
     * Needs futureTrainingDialog to be non-null; both callers assign it first. onConfirmed sets
     * the action flag before reloading, so the reloaded selection is scrolled to.
     */
    private void attachFutureTrainingListener() {

        futureTrainingDialog.setListener(
                new FutureTrainingDialogFragment.Listener() {
                    @Override
                    public void onConfirmed() {
                        futureTrainingDialog = null;
                        viewModel.setActionInProgress(true);
                        viewModel.reloadData();
                    }

                    @Override
                    public void onDeclined() {
                        futureTrainingDialog = null;
                        wearConnector.clearWorkouts();
                    }

                    @Override
                    public void onPositionSelected(Serializable extras) {
                        futureTrainingDialog = null;
                        openTrainingPosition((TrainingPosition) extras);
                    }
                }, view.getDialogListener());
    }

    /**
     * Needs restDialog to be set; showRestDayAlert builds it first and attachFragment assigns it.
     */
    private void attachFitnessDialogListener() {
        restDialog.setListener(
                (FitnessDialogFragment.ButtonClickListener) property -> onRestDialogButton(property), view.getDialogListener());
    }

    /**
     * An index of -1 means "next training of the day", and an index past the end wraps to 0. With
     * 3 workouts, 5 gives 0, 1 stays 1 and -1 gives getNextTrainingPosition(). Other negatives
     * pass through and are skipped by applyPendingTraining.
     */
    private int resolveSequenceIndex(PendingTrainingInfo pendingInfo, CalendarDay currentDay) {
        int position = pendingInfo.getIndex();
        if (position == -1) {
            position = currentDay.getNextTrainingPosition();
        } else if (position >= currentDay.getWorkouts().size()) {
            position = 0;
        }
        return position;
    }

    /**
     * Request code 102 is the one onAdsClosed checks before calling checkRewardedVideo.
     */
    private void showPremiumAd(String placement) {
        view.setBackgroundSuspended(false);
        router.openAdPlacement(placement, 102, 0L);
    }

    /**
     * Free opens AquaFull, on hold and on pause open their status screens with the "WATER"
     * argument, and every other status opens AquaBalance.
     */
    private SubscriptionStatusListener createActions() {
        return new SubscriptionStatusRouter.Builder()
                .setFree(() -> openAquaFull())
                .setOnHold(() -> openOnHoldWater())
                .setOnPause(() -> openWaterOnPause())
                .setDefault(() -> openAquaBalance())
                .build();
    }

    /**
     * Stores the day and index that onStartTraining reads back later, and hides the bottom bar
     * when the router is MainActivity. A basic account with Appodeal available gets the reward
     * popup. Otherwise the ads-visible and workout-starting flags are set for the ad flow.
     */
    private void startWorkoutChecked(CalendarDay day, int pos) {
        viewModel.setCalendarDay(day);
        viewModel.setSequenceIndex(pos);
        if (router instanceof MainActivity) {
                ((BottomBarController) router).setBottomBarVisible(Boolean.FALSE);
        }
        AppodealConfig appodealMock = ConfigRepository.INSTANCE.getAppodealConfig();

        ConfigRepository.INSTANCE.getRegisterAdsResponse().getAds();
        if (new SubscriptionManager().isBasicAccount2() && appodealMock.getAvalable()) {
            showSpecialPopup();
            viewModel.logEvent("StartWorkoutRewarded");
        } else
            {
            viewModel.setAdsVisible(true);
            viewModel.setWorkoutStarting(true);
            viewModel.logEvent("StartWorkout");
        }
    }

    /**
     * Returns null when position is past the end of the list, so isNotCardio treats such a
     * position as non-cardio.
     */
    private TrainingType getTrainingCategory(CalendarDay selectedDay, int position) {
        TrainingType trainingCategory = null;
        List<Workout> workouts = selectedDay.getWorkouts();
        if (position < workouts.size()) {
            Workout workoutData = workouts.get(position);
            trainingCategory = workoutData.getTrainingType();
        }
        return trainingCategory;
    }

    /**
     * An existing dialog is reused with the position it was created for. The listener is
     * reattached on every call.
     */
    private void showSkipWorkoutAlert(CalendarDay selectedDay, int position) {
        tracker.logEventName("SHOW_SKIPWORKOUT_ALERT");
        if (futureTrainingDialog == null) {
            futureTrainingDialog = FutureTrainingDialogFragment.newInstance(new TrainingPosition(selectedDay, position));
        }
        attachFutureTrainingListener();
        router.showDialog(futureTrainingDialog);
    }

    /**
     * The plan-adjust branch needs three conditions: the simplify flag, today, and a workout at
     * position not COMPLETED_TRULY. The list lookup runs only when the first two hold. Otherwise
     * on hold is checked before on pause, cardio workouts skip both screens, and the remaining
     * case clears the START_WORKOUT reminder and continues.
     */
    private void startTraining(CalendarDay selectedDay, int position) {
        if (ConfigRepository.INSTANCE.getUserConfig().getPlanAdaptationParams().getShouldSimplifyNextTraining() &&
                selectedDay.isToday() &&
                !selectedDay.getWorkouts().get(position).getStatus().equals(DayStatus.COMPLETED_TRULY)) {
            TrainingPlanProvider helper = new TrainingPlanProvider();

            // The plans and the unit system are combined by HomeScreenMapper into one
            // HomeScreenData before the dialog is shown.
            Single.zip(helper.getPlans(), UnitSystemPrefs.getInstance().observeUnitSystem(), new HomeScreenMapper())
                    .subscribe(modelData -> showAdjustTrainingPlan(position, selectedDay, modelData));

        } else {
            SubscriptionStatus model = subscriptionMonitor.getSubscriptionStatus2();
            if (model.isOnHold() && isNotCardio(selectedDay, position)) {
                launchActivity(OnHoldActivity.class, OnHoldActivity.createArgs("TRAINING"), false);
            } else if (model.isOnPause() && isNotCardio(selectedDay, position)) {
                launchActivity(OnPauseActivity.class, OnPauseActivity.createArgs("TRAINING"), false);
            } else {
                ReminderScheduler.INSTANCE.clearReminderDueTime("START_WORKOUT");
                startWorkoutChecked(selectedDay, position);
            }
        }
    }

    /**
     * The dialog is built and its listener attached only once. The -2 "yes" button carries a
     * TrainingPosition captured at build time, and the -1 "no" button carries none.
     */
    private void showRestDayAlert(CalendarDay selectedDay, int position) {
        tracker.logEventName("SHOW_RESTDAY_ALERT");
        if (restDialog == null) {
            restDialog = new FitnessDialogFragment.Builder()
                    .setTitle(ResourceUtils.resolveMaleResId(R.string.Create_Title_MaleRestDay))
                    .setMessage(ResourceUtils.resolveMaleResId(R.string.rest_day_body))
                    .setStyle(1)
                    .setButtons(
                            new FitnessDialogFragment.ButtonProperty(
                                    -1,
                                    R.string.rest_day_no, true),
                            new FitnessDialogFragment.ButtonProperty(
                                    -2,
                                    new TrainingPosition(selectedDay, position), R.string.rest_day_yes, false))
                    .build();
            attachFitnessDialogListener();
        }
        router.showDialog(restDialog);
    }

    private void onAquaBalanceTap(SubscriptionType type) {
        tracker.logEventName("Tap_main_screen_Aqbalance");
        // The status from the stream selects the screen through the mapping built in
        // createActions.
        actions.onStatusChanged(type);
    }

    private boolean isNotCardio(CalendarDay day, int position) {
        return getTrainingCategory(day, position) != TrainingType.CARDIO;
    }

    /**
     * Runs after an ad or reward step. It resets the starting and ads flags and reads the day and
     * index saved by startWorkoutChecked. A rest day shows the rest alert, today opens the
     * training, and any other day asks whether to skip ahead.
     */
    private void onStartTraining() {
        view.setBackgroundSuspended(true);
        DebugLog.debug(this::toString, this::describeSetPending);
        viewModel.setWorkoutStarting(false);
        viewModel.setAdsVisible(false);
        // A null model counts as not a rest day.
        boolean isSetActive = (viewModel.getModelLiveData().getValue() != null &&
                viewModel.getModelLiveData().getValue().isRestDay());
        CalendarDay selectedDay = viewModel.getCurrentDay();
        int position = viewModel.getCurrentIndex();

        if (isSetActive) {
            showRestDayAlert(selectedDay, position);
        } else {
            if (selectedDay.isToday()) {
                openTrainingInfo(selectedDay, position);
            } else {
                showSkipWorkoutAlert(selectedDay, position);
            }
        }
    }

    private void openAquaFull() {
        launchActivity(AquaFullActivity.class, null, true);
    }

    private void openOnHoldWater() {
        Bundle bundle = OnHoldActivity.createArgs("WATER");
        launchActivity(OnHoldActivity.class, bundle, true);
    }

    @Override
    public void showTrainingInfo(int trainingId, int viewCount, int pageIndex, int currentPosition,
                                 int duration, int calories) {
        // The logged sequenceIndex parameter is the third argument, pageIndex; all six arguments
        // go into TrainingInfo in the order received.
        tracker.logEventWithParams("TAP_INFO_MAIN", EventParams.of(
                "sequenceIndex", Integer.toString(pageIndex)));
        TrainingInfo trainingInfo = new TrainingInfo(trainingId, viewCount, pageIndex,
                currentPosition, duration, calories);
        Bundle extras = WorkoutInfoActivity.createArgs(trainingInfo);
        launchActivity(WorkoutInfoActivity.class, extras, false);
    }

    @Override
    public void onTrainingSelected(CalendarDay selectedDay, int position) {
        startTraining(selectedDay, position);
    }

    @SuppressLint("CheckResult")
    @Override
    public void observeAquaBalance() {
        // Each emitted subscription type goes to onAquaBalanceTap, and errors go to RemoteLogger.
        viewModel.setActionInProgress(true);
        aquaBalanceEvents
                .observeSubscriptionType()
                .subscribe(this::onAquaBalanceTap, RemoteLogger::logThrowable);
    }

    @Override
    public void onRewardStarted() {
        // Clearing rewardFinished means a newly started reward must finish before
        // checkRewardedVideo proceeds.
        this.rewardStarted = true;
        this.rewardFinished = false;
    }

    @Override
    public void openTrainingStats() {
        viewModel.setActionInProgress(true);
        openActivity(TrainingStatsActivity.class);
    }

    @Override
    public void openAddMoreWorkouts() {
        launchActivity(AddMoreWorkoutsActivity.class, null, true);
    }

    @Override
    public void onAdsClosed(int requestCode) {
        DebugLog.debug(this::toString, () -> describeAdsClosed(requestCode));
        // The ads flag is cleared for every ad. Only 102, the code used by showPremiumAd,
        // continues the workout start.
        viewModel.setAdsVisible(false);
        if (requestCode == 102) {
            checkRewardedVideo();
        }
    }

    @Override
    public void onAdRefresh() {
        DebugLog.debug(this::toString, this::describeRefresh);
        viewModel.logScreen("MainScreen");
    }

    @Override
    public void onStartTrainDay(CalendarDay selectedDay, int position) {
        // Logs the day's sequence index and whether it is today, then follows the same path as
        // onTrainingSelected.
        tracker.logEventWithParams("TAP_START_TRAINDAY", EventParams.of(
                "sequenceIndex", Integer.toString(selectedDay.getSequenceIndex()),
                "isToday", Boolean.toString(selectedDay.isToday())));
        startTraining(selectedDay, position);
    }

    @Override
    protected void onAdsResult(Optional<AdsPlacement> result) {
        // Group "b" reports ads as unavailable to the view instead of running the base handling.
        UserABTestConfig abTestConfig = ConfigRepository.INSTANCE.getUserAbTestConfig(NEW_HOME_AB_TEST_KEY);
        if (abTestConfig.getConfigGroup().equals("b")) {
            view.onAdsUnavailable();
        } else {
            super.onAdsResult(result);
        }
    }

    /**
     * Used for dialogs restored by the system. A dialog already held wins over the restored one,
     * and the listener is attached in either case.
     */
    @Override
    public void attachFragment(BaseDialogFragment fragment) {
        if (fragment instanceof FutureTrainingDialogFragment) {
            if (futureTrainingDialog == null) {
                futureTrainingDialog = (FutureTrainingDialogFragment) fragment;
            }
            attachFutureTrainingListener();
        } else if (fragment instanceof FitnessDialogFragment) {
            if (restDialog == null) {
                restDialog = (FitnessDialogFragment) fragment;
            }
            attachFitnessDialogListener();
        } else if (fragment instanceof AdjustTrainingPlanFragment) {
            attachAdjustPlanListener((AdjustTrainingPlanFragment)fragment);
        }
    }

    @Override
    public void trackMainScreen() {
        tracker.logEventName("MAIN_SCREEN");
        disposables.dispose();
    }

    @Override
    public void syncWear() {
        wearConnector.clearWorkouts();
    }

    @Override
    public void enableRefresh() {
        viewModel.setActionInProgress(true);
    }

    @Override
    public void onAdClosed() {
        viewModel.markAdClosed();
    }

    @Override
    public void openProfile() {
        viewModel.setActionInProgress(true);
        openActivity(ProfileActivity.class);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResumeWorkout() {
        // A PendingTrainingInfo with index -2 is skipped. Any other index loads plans and selects
        // the resolved position. Any other non-null pending info is launched as a TrainingInfo
        // with request code 101 and then cleared.
        if (viewModel.getPendingInfo() instanceof PendingTrainingInfo) {
            PendingTrainingInfo pendingInfo = (PendingTrainingInfo) viewModel.getPendingInfo();
            if (pendingInfo.getIndex() != -2) {
                Single.zip(adsHelper.getPlans(), UnitSystemPrefs.getInstance().observeUnitSystem(), new HomeScreenMapper())
                        .subscribe(modelData -> applyPendingTraining(pendingInfo, modelData), RemoteLogger::logThrowable);
            }
        } else {
            if (viewModel.getPendingInfo() != null) {
                router.startActivityForResult(WorkoutActivity.class, WorkoutActivity.createArguments((TrainingInfo) viewModel.getPendingInfo()), 101);
                viewModel.setTraining(null);
            }
        }
    }

    @Override
    public void openMyWeight() {
        viewModel.setActionInProgress(true);
        openActivity(MyWeightActivity.class);
    }

    @Override
    public void onCreate() {
        // Chooses the NEW layout for group "b" and DEFAULT for every other group.
        UserABTestConfig abTestConfig = ConfigRepository.INSTANCE.getUserAbTestConfig(NEW_HOME_AB_TEST_KEY);
        if (abTestConfig.getConfigGroup().equals("b")) {
            view.setHomeVariant(HomeLayout.Variant.NEW);
        } else {
            view.setHomeVariant(HomeLayout.Variant.DEFAULT);
        }
    }

    /**
     * Logs the choice made in the popup. Subscribe opens the "StartWorkout" screen. Video needs a
     * network connection and a loaded, initialized Appodeal rewarded video. It then marks the
     * workout as starting and runs checkRewardedVideo at once only when no dialog is showing;
     * otherwise an error dialog is shown.
     */
    public void showSpecialPopup() {
        EventLogger.obtainInstance().logEventName("SPECIAL_POPUP_SHOWN");
        BaseDialogFragment fragment = DialogFactory.createRatingDialog();
        router.showDialogWithTag(fragment, "premOrRevardedVideoDialog");
        fragment.setOnCancelListener(dialogInterface -> EventLogger.obtainInstance().logEventWithParams("SELECT_SPECIAL_POPUP", EventParams.of("button", "tap_outside")));
        fragment.setListenerWithRestorerClass(new RewardDialogFragment.RewardListener() {
            @Override
            public void onPremiumClicked() {
                EventLogger.obtainInstance().logEventWithParams("SELECT_SPECIAL_POPUP", EventParams.of("button", "subscribe"));
                router.openScreenWithTag("StartWorkout");
            }

            @Override
            public void onRewardClicked() {
                EventLogger.obtainInstance().logEventWithParams("SELECT_SPECIAL_POPUP", EventParams.of("button", "video"));
                if (!NetworkUtils.isNetworkConnected()) {
                    router.showDialog(DialogFactory.createOkDialog());
                } else {
                    if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO) && Appodeal.isInitialized(Appodeal.REWARDED_VIDEO)) {
                        viewModel.setWorkoutStarting(true);
                        if (!router.isDialogShowing()) {
                            checkRewardedVideo();
                        }
                    } else {
                        router.showDialog(DialogFactory.createDialog(R.string.oops, R.string.reward_video_not_ready_yet,
                                R.string.ok));
                    }
                }
            }
        }, DialogFactory.DialogActionHandler.class);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Shows the sign-in dialog only when the screen becomes visible.
        if (isVisible) {
            view.showAuthDialog(SignInLauncher.getInstance(), "MAIN_SCREEN");
        }
    }

    @Override
    public void reloadModel() {
        viewModel.loadModel();
    }

    @Override
    public void onRewardFinished() {
        this.rewardFinished = true;
    }

    /**
     * The action flag stays true once set, or turns true when the application has a pending
     * refresh. With the reward flow enabled it proceeds only when the flags match and no full ad
     * is ready. For example, started=true and finished=false does nothing. Without the reward flow
     * it requests a reward and reloads the model.
     */
    @Override
    public void checkRewardedVideo() {
        DebugLog.debug(this::toString, () -> describeRunPending());

        viewModel.setActionInProgress(viewModel.isActionInProgress() || FitnessApplication.getInstance().hasPendingRefresh());
        if (viewModel.isRewardFlowEnabled()) {
            Log.e("MoPubRewardedVideos", "isRewardStarted: " + (rewardStarted ? "true" : "false"));
            Log.e("MoPubRewardedVideos", "isRewardFinished " + (rewardFinished ? "true" : "false"));
            if (rewardFinished == rewardStarted) {
                if (!viewModel.isFullAdReady()) {
                    this.rewardStarted = false;
                    this.rewardFinished = false;
                    onStartTraining();
                }
            }
        } else {
            viewModel.setRewardRequested(true);
            reloadModel();
        }
    }

    /**
     * A serializable snapshot of the day's calendar index, its sequence index and a position. It
     * serves as the payload for the skip-workout dialog and the rest-day "yes" button.
     */
    static class TrainingPosition implements Serializable {
        final int trainingId;
        final int sequenceIndex;
        final int position;

        TrainingPosition(CalendarDay day, int position) {
            trainingId = day.getCalendarIndex();
            sequenceIndex = day.getSequenceIndex();
            this.position = position;
        }
    }
}
