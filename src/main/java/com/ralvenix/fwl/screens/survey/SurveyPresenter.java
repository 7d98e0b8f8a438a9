/*
 * Runs the fitness survey screens. A SurveyViewModel holds the page index and a SurveyModel of the
 * user's answers, and this presenter binds that model to the SurveyScreen again after every
 * change. Answers arrive through the SurveyView callbacks and through the picker dialogs opened
 * here. When asDialog is set, each answer is wrapped in a SurveyAction inside a dialog and takes
 * effect only through that dialog's negative button. Otherwise the answer is written to the model
 * at once, and applyChange rebinds the view. Page moves pair nextPage or previousPage with
 * updateButtons, while page-shown callbacks log tracking names and paywall impressions and set the
 * title. The view model's save event opens the main screen, and two static entry points rewrite
 * the current training plan on an io thread before opening a follow-up activity.
 */
package com.ralvenix.fwl.screens.survey;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.abtest.AbTestHelper;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.core.analytics.BodyMetricsLogger;
import com.ralvenix.fwl.signin.EventLogger;
import com.ralvenix.fwl.signin.SignInLauncher;
import com.ralvenix.fwl.events.PlanAdaptator;
import com.ralvenix.fwl.dal.ads.PaywallHTML;
import com.ralvenix.fwl.dal.ads.PaywallSubscriptionInfo;
import com.ralvenix.fwl.dal.ads.RegisterAdsResponse;
import com.ralvenix.fwl.dal.billing.SubscriptionManager;
import com.ralvenix.fwl.dal.billing.SubscriptionType;
import com.ralvenix.fwl.dal.http.SubscriptionCache;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.dal.realm.TrainingSchedule;
import com.ralvenix.fwl.dal.realm.UserABTestConfig;
import com.ralvenix.fwl.dal.realm.UserConfig;
import com.ralvenix.fwl.model.BodyArea;
import com.ralvenix.fwl.model.ExperienceLevel;
import com.ralvenix.fwl.model.FitnessGoal;
import com.ralvenix.fwl.model.Gender;
import com.ralvenix.fwl.model.PhysicalLimitations;
import com.ralvenix.fwl.model.UnitSystem;
import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.FitnessDialogFragment;
import com.ralvenix.fwl.screens.MainActivity;
import com.ralvenix.fwl.screens.ScreenNavigator;
import com.ralvenix.fwl.screens.congrat.TrainingPlanFinishedSurveyActivity;
import com.ralvenix.fwl.screens.mvp.BasePresenter;
import com.ralvenix.fwl.screens.mvp.DialogListener;
import com.ralvenix.fwl.screens.mvp.EventLiveData;
import com.ralvenix.fwl.screens.settings.SettingsStorage;
import com.ralvenix.fwl.domain.PlanAdaptationUseCase;
import com.ralvenix.fwl.utils.AnalyticsEventBuilder;
import com.ralvenix.fwl.utils.DialogFactory;
import com.ralvenix.fwl.utils.NetworkUtils;
import com.ralvenix.fwl.utils.ReminderScheduler;
import com.ralvenix.fwl.utils.RemoteLogger;
import com.ralvenix.fwl.utils.TimestampMapper;
import com.ralvenix.fwl.utils.UnitSystemPrefs;
import com.ralvenix.fwl.utils.age.AgeCalculator;
import com.ralvenix.fwl.utils.converter.HeightConverter;
import com.ralvenix.fwl.utils.converter.WeightConverter;
import com.ralvenix.fwl.widget.picker.DatePickerDialogFragment;
import com.ralvenix.fwl.widget.picker.InchesPickerDialogFragment;
import com.ralvenix.fwl.widget.picker.NumberPickerDialogFragment;
import com.ralvenix.fwl.widget.picker.SimplePickerDialogFragment;
import com.ralvenix.fwl.widget.picker.WeightPickerDialogFragment;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The screen's SurveyView callbacks land here, and the constructor also subscribes to the view
 * model's model data and its save event.
 */
public class SurveyPresenter
        extends BasePresenter<SurveyScreen, SurveyViewModel>
        implements SurveyView {

    /**
     * Static so the static plan flows below can read it inside their lambdas. isBasicAccount2
     * selects the free-account branch in logging, tracking names, titles, paywall detection and
     * plan rewriting.
     */
    private static final SubscriptionManager billingInfo = new SubscriptionManager();
    /**
     * Converts weights between unit systems. Every weight bound is written as 20 or 250 in metric
     * and converted to the model's units before use.
     */
    private final WeightConverter unitConverter = new WeightConverter();
    /**
     * Despite its name this is a HeightConverter. Height bounds are written as 120 and 220 in
     * metric and converted through it.
     */
    private final HeightConverter weightConverter = new HeightConverter();
    /**
     * An AgeCalculator. onBirthDatePicked rejects any birth date whose toDayIndex result is below
     * 16.
     */
    private final TimestampMapper birthDateChecker = new AgeCalculator();
    /**
     * Receives every analytics call of the survey: screen states, paywall impressions,
     * subscription clicks and the final parameter dump.
     */
    private final SurveyTracker surveyView;
    /**
     * When true, the paywall step and the last counted progress page sit two pages before the end
     * instead of one, and the titles for the summary and training-days steps change.
     */
    private final boolean includesLastStep;
    /**
     * When true, every answer setter shows a confirmation dialog instead of writing to the model
     * directly.
     */
    private final boolean asDialog;
    private List<SurveyStep> steps;
    /**
     * Set only by applyChange once a confirmed single-page change has adapted the plan. exitSurvey
     * reads it to decide whether to log all parameters.
     */
    private boolean dataChanged = false;
    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs the
     * presenter.
     */
    private Handler handler = new Handler();
    /**
     * Kept as one instance so that cancelPendingMove can remove exactly the delayed post that
     * advance queued.
     */
    private Runnable advanceRunnable = () -> moveNext();
    /**
     * Set by hideKeyboard and cleared by showKeyboard. While it is true, both advance and
     * hidePaywall return without moving.
     */
    private boolean paused = false;

    /**
     * The steps list fixes the page count given to the view model, and the tracker is built after
     * init using the view model's multi-page flag.
     */
    SurveyPresenter(SurveyScreen view,
                    ScreenNavigator navigator,
                    LifecycleOwner lifecycleOwner,
                    ViewModelProvider viewModelStoreOwner,
                    List<SurveyStep> steps,
                    boolean includesLastStep,
                    boolean isFreeTutor,
                    boolean asDialog,
                    boolean isExistingModel) {
        super(navigator, view, SurveyViewModel.class, viewModelStoreOwner);
        viewModel.init(steps.size(), isExistingModel, unitConverter);
        this.steps = steps;
        this.includesLastStep = includesLastStep;
        this.asDialog = asDialog;
        surveyView = new SurveyTracker(viewModel.hasMultiplePagesFlag(), isFreeTutor);
        // Each new model value goes to setSurveyData, which hands it to the tracker, binds it to
        // the view and refreshes the page.
        viewModel.getModelData().observe(lifecycleOwner, this::setSurveyData);

        // The save event is one-shot: onPaywallStateChanged consumes it before opening the main
        // screen.
        viewModel
                .getSaveEvent()
                .observe(lifecycleOwner, state -> onPaywallStateChanged(navigator, state));

        // A view model that already holds a model keeps it, so answers survive a new presenter
        // built on the same view model; only an empty one loads the initial model.
        if (!viewModel.hasModel()) {
            viewModel.loadInitialModel();
        }
    }

    /**
     * Back navigation is handled by hidePaywall.
     */
    @Override
    public void goBack() {
        hidePaywall();
    }

    @Override
    public void showNext() {
        // Advances one page without the checks that advance performs, such as the last-page
        // completion and the limitations delay.
        moveNext();
    }

    /**
     * The paywall page's retry binds the page again, which loads it again.
     */
    @Override
    public void showStartDatePicker() {
        view.refreshPage(getCurrentPage());
    }

    /**
     * Nothing in the survey reads the free mode.
     */
    @Override
    public void setFreeMode(boolean value) {
    }

    @Override
    public void showDialog(BaseDialogFragment dialog) {
        // Shows the dialog as given, without attaching any listener.
        router.showDialog(dialog);
    }

    /**
     * The view and the router are given to the constructor, and visibility changes need nothing.
     */
    @Override
    public void setRouter(ScreenNavigator router) {
    }

    @Override
    public void attachView(SurveyScreen view) {
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

    /**
     * Reached only from hidePaywall in the single-page survey. The full parameter log is sent only
     * when a confirmed change has set dataChanged.
     */
    private void exitSurvey() {
        if (dataChanged) {
            surveyView.logAllParams();
        }
        router.finish();
    }

    @Override
    public void showPaywall() {
        // Only records the flag on the view model; nothing else is shown or logged here.
        viewModel.setPaywallShown(true);
    }

    /**
     * Logs free-account impressions only. Level, personal-details and paywall steps each log their
     * own event, and every other step logs nothing.
     */
    private void notifyStepShown(int currentPage) {
        if (billingInfo.isBasicAccount2()) {
            if (SurveyStep.FITNESS_LEVEL == steps.get(currentPage)) {
                surveyView.logFreeLevelScreen();
            } else if (SurveyStep.PERSONAL_DETAILS == steps.get(currentPage)) {
                surveyView.logFreeCard();
            }

            if (SurveyStep.PAY_WALL == steps.get(currentPage)) {
                surveyView.logFreePaywall();
            }
        }
    }

    /**
     * Any queued delayed advance is cancelled first, so a pending moveNext cannot fire after the
     * user went back.
     */
    @Override
    public void hidePaywall() {
        cancelPendingMove();
        if (!paused) {
            // In the multi-page survey, back from page 0 finishes the screen, and back from a
            // later page steps to the previous page. The single-page survey exits through
            // exitSurvey instead.
            if (viewModel.hasMultiplePagesFlag()) {
                if (getCurrentPage() == 0) {
                    router.finish();
                } else {
                    // Leaving the last page logs TAP_BACK_PLANREADY before the page index moves
                    // back.
                    if (viewModel.isLastPage()) {
                        EventLogger.obtainInstance().logEventName("TAP_BACK_PLANREADY");
                    }
                    viewModel.previousPage();
                    updateButtons();
                }
            } else {
                exitSurvey();
            }
        }
    }

    /**
     * Only logs. With the remote paywall off it uses the default subscriptions and the default ads
     * response; with it on it uses the cached subscriptions and the registered ads response.
     */
    private void showPaywall2() {
        UserConfig userConfig = ConfigRepository.getInstance().getUserConfig();
        final SubscriptionCache cache = SubscriptionCache.Instance;
        final List<PaywallSubscriptionInfo> subs;
        final RegisterAdsResponse paywallSubscriptionIds;
        if (!userConfig.isRemotePaywall()) {
            subs = cache.getDefaultSubscriptions();
            paywallSubscriptionIds = getPaywallAds();
        } else {
            subs = cache.getSubscriptions();
            paywallSubscriptionIds = getPaywallConfig();
        }

        surveyView.logSubscriptionsShown(subs, paywallSubscriptionIds);
    }

    private void onPaywallStateChanged(ScreenNavigator navigator, EventLiveData.Event state) {
        // Marking the event consumed before acting means a later redelivery of the same event does
        // nothing, so the main screen is opened once per event.
        if (state != null && !state.isConsumed()) {
            state.markConsumed();
            openMainAfterSurvey();
            navigator.finish();
        }
    }

    /**
     * Applies two A/B tests for the current subscription type, logs the home-test assignment,
     * possibly schedules a reminder, and then starts MainActivity.
     */
    private void openMainAfterSurvey() {
        final SubscriptionType subscriptionType = billingInfo.getSubscriptionStatus2().getType();
        AbTestHelper abTest = new AbTestHelper();
        ConfigRepository configRepo = ConfigRepository.INSTANCE;
        abTest.applyTest(configRepo, "PUSH_TO_WORKOUT_TEST", subscriptionType);

        abTest = new AbTestHelper();
        abTest.applyConfigTest(configRepo, "NEW_HOME_TEST", subscriptionType);
        UserABTestConfig homeAbTest = configRepo.getUserAbTestConfig("NEW_HOME_TEST");
        // The group logged here is read back from the repository after the config test has been
        // applied, and it is sent with group type "config".
        tracker.logEvent("AB_TEST", com.ralvenix.analytics.EventParams.of(
                "ab_name",
                homeAbTest.getConfigName(),
                "ab_group",
                homeAbTest.getConfigGroup(),
                "ab_group_type",
                "config"
        ));

        // The reminder is considered before the main screen is started.
        maybeScheduleNotification();
        router.startActivity(MainActivity.class, null, true);
    }

    @Override
    public void finishSurvey() {
        // Opens the privacy: URI through a VIEW intent; the survey state is left untouched.
        router.openUri("android.intent.action.VIEW", Uri.parse("privacy:"));
    }

    @Override
    public void showScreenState(SurveyStep screenState) {
        // The state is logged before advance runs, so it is recorded even when advance returns
        // early because the survey is paused or has no model.
        surveyView.logScreenState(screenState);
        advance();
    }

    @Override
    public void showTitle(String subscription) {
        final SubscriptionCache cache = SubscriptionCache.Instance;
        List<PaywallSubscriptionInfo> defaultSubs = cache.getDefaultSubscriptions();
        List<PaywallSubscriptionInfo> simpleSubs = cache.getSubscriptions();
        // set when the subscription is found only in the default list
        boolean isDefault = false;
        PaywallSubscriptionInfo paywalSubscription = null;
        // Either list may be null, and a null list is skipped.
        if (defaultSubs != null) {
            for (PaywallSubscriptionInfo sub : defaultSubs) {
                if (sub.trackingId.equals(subscription)) {
                    isDefault = true;
                    paywalSubscription = sub;
                    break;
                }
            }
        }

        if (simpleSubs != null) {
            for (PaywallSubscriptionInfo sub : simpleSubs) {
                if (sub.trackingId.equals(subscription)) {
                    isDefault = false;
                    paywalSubscription = sub;
                    break;
                }
            }
        }

        if (paywalSubscription != null) {
            // The paywall config is read only once a matching subscription has been found.
            PaywallHTML paywall = getPaywallConfig().getPaywall();
            final Map ids;
            if (isDefault) {
                ids = null;
            } else {
                ids = paywall.getEventsAttribution();
            }
            surveyView.logSubscriptionClick(paywalSubscription, ids);
        }
    }

    @Override
    public void hideLoader() {
        // Logs the registered ads response as paywall attribution.
        RegisterAdsResponse paywall = getPaywallConfig();
        surveyView.logPaywallAttribution(paywall);
    }

    /**
     * Every confirmation dialog gets id 2, which onDialogRestored uses to reattach
     * primaryButtonListener. The positive "change" button rebinds the unchanged model, and the
     * negative "leave" button carries the action as its payload.
     */
    private FitnessDialogFragment createInfoDialog(SurveyAction action,
                                                   int titleId,
                                                   int messageId) {
        FitnessDialogFragment dialog = new FitnessDialogFragment
                .Builder()
                .setDialogId(2)
                .setTitle(titleId)
                .setMessage(messageId)
                .setButtons(new FitnessDialogFragment.ButtonProperty(DialogInterface.BUTTON_POSITIVE, R.string.change),
                        new FitnessDialogFragment.ButtonProperty(DialogInterface.BUTTON_NEGATIVE, action, R.string.leave))
                .build();
        // This listener covers the first showing; after a restore, onDialogRestored sets it again.
        dialog.setListener(primaryButtonListener(), getHostContext());
        return dialog;
    }

    @Override
    public void setWeight(float weight) {
        SurveyModel model = getCurrentData();
        showWeightPicker(weight,
                unitConverter.convert(20.0F, UnitSystem.METRIC,
                        model.getUnits()),
                unitConverter.convert(250.0F, UnitSystem.METRIC,
                        model.getUnits()));
    }

    @Override
    public void setHeight(float weight) {
        SurveyModel model = getCurrentData();
        showMetricPicker(weight, weightConverter.convert(120.0F, UnitSystem.METRIC, model.getUnits()),
                weightConverter.convert(220.0F, UnitSystem.METRIC, model.getUnits()),
                model.getUnits());
    }

    @Override
    public void close() {
        // Ends the screen with the CANCEL_PAYMENT result.
        view.finishWithResult(SurveyResult.CANCEL_PAYMENT);
    }

    /**
     * Used only for the physical-limitations answer.
     */
    private FitnessDialogFragment createMessageDialog(SurveyAction action) {
        return createInfoDialog(action, R.string.challenge_progress_dialog_title,
                R.string.challenge_progress_dialog_message);
    }

    @Override
    public void logTestGroup() {
        EventLogger.obtainInstance().logEvent("TESTGROUP", com.ralvenix.analytics.EventParams.of("label", "embeded"));
    }

    /**
     * Used for gender, level, goal, problem zone, weight, height and birth date.
     */
    private FitnessDialogFragment createConfirmDialog(SurveyAction action) {
        return createInfoDialog(action, R.string.confirm_dialog_title, R.string.confirm_dialog_message);
    }

    /**
     * In dialog mode the answer waits for confirmation; otherwise it is stored at once.
     */
    @Override
    public void setProgress(PhysicalLimitations progress) {
        if (asDialog) {
            FitnessDialogFragment fitnessDialogFragment = createMessageDialog(SurveyAction.progressAction(progress));
            router.showDialog(fitnessDialogFragment);
        } else {
            setProgressValue(progress);
        }
    }

    public void onBirthDatePicked(long birthDate) {
        // The age check runs before the mode is considered, so a rejected date shows the error in
        // both modes and never reaches the model.
        if (birthDateChecker.toDayIndex(birthDate) < 16) {
            router.showDialog(DialogFactory.createSimpleDialog(R.string.surv_birth_date_error));
        } else if (asDialog) {
            FitnessDialogFragment fitnessDialogFragment = createConfirmDialog(SurveyAction.birthAction(birthDate));
            router.showDialog(fitnessDialogFragment);
        } else {
            setBirthDate(birthDate);
        }
    }

    @Override
    public void setPageIndex(int page) {
        // The given value is stored as the view model's total page count, not as the current page.
        viewModel.setTotalPages(page);
    }

    /**
     * Used for the training-days and workouts-per-day answers.
     */
    private FitnessDialogFragment createRetryDialog(SurveyAction action) {
        return createInfoDialog(action, R.string.retry_action_dialog_title, R.string.retry_action_dialog_message);
    }

    @Override
    public void hideStartDatePicker() {
        // Opens the height picker at the stored height, with the same 120 to 220 metric bounds.
        SurveyModel model = getCurrentData();
        showMetricPicker(model.getHeight(), weightConverter.convert(120.0F, UnitSystem.METRIC, model.getUnits()),
                weightConverter.convert(220.0F, UnitSystem.METRIC, model.getUnits()),
                model.getUnits());
    }

    @Override
    public void openTerms() {
        // Opens the terms: URI through a VIEW intent.
        router.openUri("android.intent.action.VIEW", Uri.parse("terms:"));
    }

    @Override
    public void setHeight2(float height) {
        SurveyModel model = getCurrentData();
        showMetricPicker(height, weightConverter.convert(120.0F, UnitSystem.METRIC, model.getUnits()),
                weightConverter.convert(220.0F, UnitSystem.METRIC, model.getUnits()),
                model.getUnits());
    }

    @Override
    public void restartSurvey() {
        BaseDialogFragment dialog = DatePickerDialogFragment.newInstance(
                getCurrentData().getBirthMillis(),
                SurveyModel.MIN_BIRTH_CALENDAR.getTimeInMillis(),
                SurveyModel.MAX_BIRTH_CALENDAR.getTimeInMillis()
        );
        dialog.setListener((DatePickerDialogFragment.DateSelectionListener) this::onBirthDatePicked, getHostContext());
        router.showDialog(dialog);
    }

    @Override
    public void showError() {
        // Offers 1 to 3 workouts per day from the stored count. The non-zero fourth argument is
        // what lets onDialogRestored tell this picker apart from the metric height picker.
        BaseDialogFragment dialog = SimplePickerDialogFragment.newInstance(getCurrentData().getWorkoutsPerDay(), 1.0F, 3.0F, 2131887818);
        dialog.setListener((NumberPickerDialogFragment.ValueListener) this::onIntPicked, getHostContext());
        router.showDialog(dialog);
    }

    @Override
    public void onDialogRestored(BaseDialogFragment dialog) {
        // The workouts picker is the one given a title; the metric height picker has none.
        if (dialog instanceof SimplePickerDialogFragment && dialog.getArguments().getInt(NumberPickerDialogFragment.TITLE_ARG) != 0) {
            ((SimplePickerDialogFragment) dialog)
                    .setListener((NumberPickerDialogFragment.ValueListener) this::onIntPicked, getHostContext());
        } else if (dialog instanceof WeightPickerDialogFragment) {
            // Reuses the same wiring as a newly created weight picker.
            attachPicker((WeightPickerDialogFragment) dialog);
        } else if (dialog instanceof SimplePickerDialogFragment) {
            ((SimplePickerDialogFragment) dialog)
                    .setListener((NumberPickerDialogFragment.ValueListener) this::onHeightPicked, getHostContext());
        } else if (dialog instanceof InchesPickerDialogFragment) {
            ((InchesPickerDialogFragment) dialog)
                    .setListener((NumberPickerDialogFragment.ValueListener) this::onHeightPicked, getHostContext());
        } else if (dialog instanceof FitnessDialogFragment) {
            // Id 2, set by createInfoDialog, gets the primary handler and id 1 gets the secondary
            // handler. A FitnessDialogFragment with any other id is left without a listener.
            FitnessDialogFragment fitnessDialogFragment = (FitnessDialogFragment) dialog;
            int dialogId = fitnessDialogFragment.getDialogId();
            if (dialogId != 1) {
                if (dialogId == 2) {
                    fitnessDialogFragment.setListener(primaryButtonListener(), getHostContext());
                }
            } else {
                fitnessDialogFragment.setListener(secondaryButtonListener(), getHostContext());
            }
        } else if (dialog instanceof DatePickerDialogFragment) {
            ((DatePickerDialogFragment) dialog)
                    .setListener((DatePickerDialogFragment.DateSelectionListener) this::onBirthDatePicked, getHostContext());
        }
    }

    private FitnessDialogFragment.ButtonClickListener primaryButtonListener() {
        // Routes the buttons of the confirmation dialogs built here to onDialogButton.
        return this::onDialogButton;
    }

    @Override
    public void scrollToTop() {
        int currentPage = getCurrentPage();
        if (isPaywallStep(currentPage)) {
            showPaywall2();
        }
    }

    @Override
    public void setGender(Gender gender) {
        if (asDialog) {
            FitnessDialogFragment fitnessDialogFragment = createConfirmDialog(SurveyAction.genderAction(gender));
            router.showDialog(fitnessDialogFragment);
        } else {
            setGenderValue(gender);
        }
    }

    @Override
    public void setLevel(ExperienceLevel level) {
        if (asDialog) {
            FitnessDialogFragment fitnessDialogFragment = createConfirmDialog(SurveyAction.levelAction(level));
            router.showDialog(fitnessDialogFragment);
        } else {
            setLevel2(level);
        }
    }

    @Override
    public void setWorkoutsPerDay2(int pageIndex) {
        SubscriptionManager subscriptionManager = new SubscriptionManager();
        // The tracking name depends on both the page position and the account type; positions
        // without a mapped name give an empty string.
        final String trackingId = getTutorTrackingName(pageIndex, subscriptionManager.isBasicAccount2());
        view.trackScreen(SignInLauncher.getInstance(), trackingId);
        notifyStepShown(pageIndex);
        if (viewModel.hasMultiplePagesFlag()) {
            updateProgressText(pageIndex);

            // On the paywall step Next is hidden and the subscriptions are logged. Any other page
            // shows Next and resets the tracker's paywall-shown state, so returning to the paywall
            // logs it again.
            if (isPaywallStep(pageIndex)) {
                view.setNextButtonVisible(false);
                showPaywall2();
            } else {
                view.setNextButtonVisible(true);
                surveyView.resetPaywallShown();
            }
        }

        // Example: a paid account on WORKOUT_SUMMARY gets the plan-ready title when
        // includesLastStep is set, and the workout-duration title when it is not. TRAINING_DAYS
        // with includesLastStep gets the training-days title, and every other step gets the
        // per-week title. Basic accounts keep their current title.
        if (!subscriptionManager.isBasicAccount2()) {
            if (SurveyStep.WORKOUT_SUMMARY == steps.get(pageIndex)) {
                if (includesLastStep) {
                    setTitle(R.string.survey_title_plan_readed);
                } else {
                    setTitle(R.string.workout_duration);
                }
            } else {
                if (includesLastStep && SurveyStep.TRAINING_DAYS == steps.get(pageIndex)) {
                    setTitle(R.string.training_days);
                } else {
                    setTitle(R.string.training_days_per_week);
                }
            }
        }
    }

    @Override
    public boolean canGoBack() {
        // True only when a view model exists and reports an existing model.
        SurveyViewModel cachedModel = viewModel;
        return cachedModel != null && cachedModel.isExisting();
    }

    @Override
    public void setUnits(UnitSystem units) {
        SurveyModel data = getCurrentData();
        // The previous units are captured before they are overwritten, because both conversions
        // need the old and the new system.
        UnitSystem prevUnits = data.getUnits();
        data.setUnits(units);
        data.setHeight(
                weightConverter.convert(
                        data.getHeight(),
                        prevUnits, units)
        );
        data.setWeight(unitConverter.convert(
                data.getWeight(),
                prevUnits, units)
        );

        applyChange(PlanAdaptator.TailMode.SIMPLE_MODIFY_TAIL_MODE);
        // The choice is also saved as the app-wide unit preference.
        UnitSystemPrefs.getInstance().setUnitSystem(units);
    }

    @Override
    public void setTrainingDays(List<Integer> trainingDays) {
        if (trainingDays.size() < 2) {
            Toast.makeText(FitnessApplication.getAppContext(), R.string.min_available_days_limit_message,
                    Toast.LENGTH_SHORT).show();
            pushData();
        } else if (trainingDays.size() > 6) {
            Toast.makeText(FitnessApplication.getAppContext(), R.string.max_available_days_limit_message,
                    Toast.LENGTH_SHORT).show();
            pushData();
        } else {
            if (asDialog) {
                FitnessDialogFragment dialog = createRetryDialog(SurveyAction.trainingDaysAction(trainingDays));
                router.showDialog(dialog);
            } else {
                setTrainingDaysValue(trainingDays);
            }
        }
    }

    @Override
    public void setGoal(FitnessGoal goal) {
        if (asDialog) {
            FitnessDialogFragment fitnessDialogFragment = createConfirmDialog(SurveyAction.goalAction(goal));
            router.showDialog(fitnessDialogFragment);
        } else {
            setGoalValue(goal);
        }
    }

    @Override
    public void hideKeyboard() {
        // Pauses automatic advancing and back handling until showKeyboard runs.
        paused = true;
    }

    @Override
    public void setNextButtonVisible(boolean visible) {
        // Forwards to the screen without changing any presenter state.
        view.setNextButtonVisible(visible);
    }

    @Override
    public void setProblemZone(BodyArea value) {
        if (asDialog) {
            FitnessDialogFragment fitnessDialogFragment = createConfirmDialog(SurveyAction.problemZoneAction(value));
            router.showDialog(fitnessDialogFragment);
        } else {
            setProblemZoneValue(value);
        }
    }

    private void onDialogButton(FitnessDialogFragment.ButtonProperty buttonProperty) {
        // Positive rebinds the current model, so the pending answer is dropped. Negative marks the
        // change confirmed before applying the action through the view; applyChange adapts the
        // plan only when that flag is already set.
        switch (buttonProperty.id) {
            case DialogInterface.BUTTON_POSITIVE:
                pushData();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                if (buttonProperty.payload instanceof SurveyAction) {
                    viewModel.setChangeConfirmed(true);
                    ((SurveyAction) buttonProperty.payload).apply(view);
                }
                break;
        }
    }

    private SurveyModel getCurrentData() {
        // Returns the current model value, which can be null before the first model arrives;
        // advance checks for that case.
        return viewModel.getModelData().getValue();
    }

    private FitnessDialogFragment.ButtonClickListener secondaryButtonListener() {
        // Attached on restore to dialogs with id 1.
        return this::onSecondaryButton;
    }

    private void setTitle(int res) {
        view.setTitle(res);
    }

    private void onSecondaryButton(FitnessDialogFragment.ButtonProperty buttonProperty) {
        // Only the negative button moves to the next page; any other button does nothing.
        if (buttonProperty.id == DialogInterface.BUTTON_NEGATIVE) {
            viewModel.nextPage();
            updateButtons();
        }
    }

    private void showMetricPicker(float height, float lowerBound, float upperBounds, UnitSystem units) {
        // Metric units use the plain number picker and any other units use the inches picker. Both
        // report through onHeightPicked, and the plain picker is created without the fourth
        // argument that marks the workouts picker.
        if (units == UnitSystem.METRIC) {
            BaseDialogFragment pickerDialog = SimplePickerDialogFragment.newInstance(height, lowerBound, upperBounds);
            pickerDialog.setListener((NumberPickerDialogFragment.ValueListener) this::onHeightPicked,
                    getHostContext());
            router.showDialog(pickerDialog);
        } else {
            BaseDialogFragment pickerDialog = InchesPickerDialogFragment.newInstance(height, lowerBound, upperBounds);
            pickerDialog.setListener((NumberPickerDialogFragment.ValueListener) this::onHeightPicked,
                    getHostContext());
            router.showDialog(pickerDialog);
        }
    }

    private void moveNext() {
        // Every page move is followed by updateButtons so the screen shows and refreshes the new
        // index.
        viewModel.nextPage();
        updateButtons();
    }

    private void showWeightPicker(float weight, float lowerBound, float upperBounds) {
        final WeightPickerDialogFragment pickerDialog = WeightPickerDialogFragment.newInstance(weight, lowerBound, upperBounds);
        attachPicker(pickerDialog);
        router.showDialog(pickerDialog);
    }

    /**
     * Shared by newly created weight pickers and restored ones, so both report to
     * onWeightSelected.
     */
    private void attachPicker(WeightPickerDialogFragment pickerDialog) {
        pickerDialog.setListener((WeightPickerDialogFragment.WeightSelectionListener) (weight, fromUser, justEnded, timestamp) ->
                        onWeightSelected(weight, fromUser, justEnded, timestamp),
                getHostContext()
        );
    }

    private void onWeightSelected(float weight, boolean fromUser, boolean justEnded, long timestamp) {
        // The timestamp from the picker is dropped.
        onWeightPicked(weight, fromUser, justEnded);
    }

    void setLevel2(ExperienceLevel level) {
        getCurrentData().setLevel(level);
        applyChange(PlanAdaptator.TailMode.SIMPLE_MODIFY_TAIL_MODE);
    }

    /**
     * The flags clamp the weight to the metric bounds of 250 or 20, converted to the model's
     * units; with both false the value is stored as given. onWeightPicked always passes false for
     * both. The stored weight is logged with the current time before the change is applied.
     */
    void setWeightValue(float value, boolean maxReached, boolean minReached) {
        SettingsStorage.getInstance().setWeightEdited(true);
        SurveyModel model = getCurrentData();
        if (maxReached) {
            model.setWeight(unitConverter.convert(
                    250.0F,
                    UnitSystem.METRIC,
                    model.getUnits())
            );
        } else if (minReached) {
            model.setWeight(unitConverter.convert(
                    20.0F,
                    UnitSystem.METRIC,
                    model.getUnits())
            );
        } else {
            model.setWeight(value);
        }
        BodyMetricsLogger.logWeight(System.currentTimeMillis(), model.getWeight());
        applyChange(PlanAdaptator.TailMode.SIMPLE_MODIFY_TAIL_MODE);
    }

    void setGenderValue(Gender gender) {
        SurveyModel model = getCurrentData();
        // The problem zone and goal are reset to the new gender's defaults only when the gender
        // actually changes, and only in the multi-page survey. applyChange runs even when the
        // gender is the same.
        if (model.getGender() != gender) {
            model.setGender(gender);
            if (viewModel.hasMultiplePagesFlag()) {
                model.setProblemZone(SurveyModel.SurveyDefaults.defaultProblemZone(gender));
                model.setGoal(SurveyModel.SurveyDefaults.defaultGoal(gender));
            }
        }
        applyChange(PlanAdaptator.TailMode.SIMPLE_MODIFY_TAIL_MODE);
    }

    void setTrainingDaysValue(List<Integer> trainingDays) {
        getCurrentData().setTrainingDays(trainingDays);
        applyChange(PlanAdaptator.TailMode.SIMPLE_MODIFY_TAIL_MODE);
    }

    void setWorkoutsPerDay(int workoutsPerDay) {
        getCurrentData().setWorkoutsPerDay(workoutsPerDay);
        applyChange(PlanAdaptator.TailMode.SIMPLE_MODIFY_TAIL_MODE);
    }

    void setGoalValue(FitnessGoal goal) {
        getCurrentData().setGoal(goal);
        applyChange(PlanAdaptator.TailMode.SIMPLE_MODIFY_TAIL_MODE);
    }

    void setProgressValue(PhysicalLimitations progress) {
        getCurrentData().setProgress(progress);
        applyChange(PlanAdaptator.TailMode.SIMPLE_MODIFY_TAIL_MODE);
    }

    /**
     * Works like setWeightValue, clamping to 220 or 120 in metric, converted to the model's units,
     * and logging the stored height.
     */
    void setHeightValue(float value, boolean maxReached, boolean minReached) {
        SettingsStorage.getInstance().setHeightEdited(true);
        SurveyModel model = getCurrentData();
        if (maxReached) {
            model.setHeight(weightConverter.convert(
                    220.0F,
                    UnitSystem.METRIC,
                    model.getUnits()));
        } else if (minReached) {
            model.setHeight(weightConverter.convert(
                    120.0F,
                    UnitSystem.METRIC,
                    model.getUnits()));
        } else {
            model.setHeight(value);
        }
        BodyMetricsLogger.logHeight(System.currentTimeMillis(), model.getHeight());
        applyChange(PlanAdaptator.TailMode.SIMPLE_MODIFY_TAIL_MODE);
    }

    void setBirthDate(long birthDate) {
        // Marks the birth date as edited before storing it.
        SettingsStorage.getInstance().setBirthDateEdited(true);
        getCurrentData().setBirthMillis(birthDate);
        applyChange(PlanAdaptator.TailMode.SIMPLE_MODIFY_TAIL_MODE);
    }

    void setProblemZoneValue(BodyArea value) {
        getCurrentData().setProblemZone(value);
        applyChange(PlanAdaptator.TailMode.SIMPLE_MODIFY_TAIL_MODE);
    }

    public void onWeightPicked(float weight, boolean fromUser, boolean justEnded) {
        // The fromUser and justEnded flags are ignored, and in dialog mode the action carries
        // false for both clamp flags.
        if (asDialog) {
            FitnessDialogFragment fitnessDialogFragment = createConfirmDialog(SurveyAction.weightAction(weight, false, false));
            router.showDialog(fitnessDialogFragment);
        } else {
            setWeightValue(weight, false, false);
        }
    }

    public void onHeightPicked(float height, boolean fromUser, boolean justEnded) {
        if (asDialog) {
            FitnessDialogFragment fitnessDialogFragment = createConfirmDialog(SurveyAction.heightAction(height, false, false));
            router.showDialog(fitnessDialogFragment);
        } else {
            setHeightValue(height, false, false);
        }
    }

    private void onIntPicked(float value, boolean fromUser, boolean justEnded) {
        // The picker value is truncated to an int; the picker's flags are ignored for this count.
        if (asDialog) {
            FitnessDialogFragment dialog = createRetryDialog(SurveyAction.workoutsAction(((int) value)));
            router.showDialog(dialog);
        } else {
            setWorkoutsPerDay(((int) value));
        }
    }

    @Override
    public void showSubscriptions() {
        SurveyModel model = getCurrentData();
        showWeightPicker(model.getWeight(),
                unitConverter.convert(20.0F, UnitSystem.METRIC,
                        model.getUnits()),
                unitConverter.convert(250.0F, UnitSystem.METRIC,
                        model.getUnits()));
    }

    @Override
    public boolean confirmExit(boolean isGranted) {
        if (isGranted) {
            if (NetworkUtils.isNetworkConnected()) {
                view.setGoogleFitEnabled(true);
                return false;
            } else {
                router.showDialog(DialogFactory.createOkDialog());
                return false;
            }
        } else {
            view.setGoogleFitEnabled(false);
            AnalyticsEventBuilder
                    .create()
                    .setGoogleFitPermission(false)
                    .send();
            tracker.logEvent("GOOGLE_FIT", com.ralvenix.analytics.EventParams.of("state", "off"));
            SettingsStorage.getInstance().setGoogleFitEnabled(false);
            return true;
        }
    }

    @Override
    public void showKeyboard() {
        // Resumes automatic advancing and back handling.
        paused = false;
    }

    @Override
    public int getCurrentPage() {
        return viewModel.getPageIndex();
    }

    private boolean isPaywallStep(int pageIndex) {
        // Example: 8 total pages with includesLastStep makes page 6 the paywall step; without it,
        // page 7. The page also needs a basic account and the paywall enabled in the user config,
        // plus either a paywall type other than none or no paywall HTML. Any exception is logged
        // and treated as not a paywall page.
        int payWallStep = viewModel.getTotalPages() - (includesLastStep ? 2 : 1);
        try {
            RegisterAdsResponse paywall = getPaywallConfig();
            boolean isBasic = billingInfo.isBasicAccount2();
            return (isBasic &&
                    !paywall.isPaywallTypeNone() &&
                    pageIndex == payWallStep && ConfigRepository.getInstance().getUserConfig().isPaywalEnabled())
                    || (isBasic &&
                    paywall.getPaywall() == null &&
                    pageIndex == payWallStep && ConfigRepository.getInstance().getUserConfig().isPaywalEnabled());
        } catch (Exception e) {
            RemoteLogger.logThrowable(e);
            return false;
        }
    }

    private RegisterAdsResponse getPaywallAds() {
        // Default ads response, used when the remote paywall is off.
        return ConfigRepository.getInstance().getDefaultAdsResponse();
    }

    private RegisterAdsResponse getPaywallConfig() {
        // Registered ads response, used for the remote paywall, for attribution and for the
        // paywall-step test.
        return ConfigRepository.getInstance().getRegisterAdsResponse();
    }

    private void setSurveyData(SurveyModel model) {
        try {
            // The tracker receives the current model and a baseline: a clone of it for an existing
            // model, or a fresh default model otherwise. A failure here is logged together with
            // the model and does not stop binding.
            surveyView.setModels(model, viewModel.isExisting() ? (SurveyModel) model.clone() : SurveyViewModel.createDefaultModel());
        } catch (Exception e) {
            RemoteLogger.logThrowable(new Exception(e.getMessage() + ", setData: " + model, e));
        }
        pushData();
        updateButtons();
    }

    private void updateProgressText(int pageIndex) {
        Context context = FitnessApplication.getAppContext();

        int idx = pageIndex + 1;
        // Example: 8 total pages with includesLastStep gives a page count of 6, so page 0 shows
        // position 1 of 6. Page 6 would be position 7, which is past the count, so the text is
        // cleared.
        int pageCount = includesLastStep ? viewModel.getTotalPages() - 2 : viewModel.getTotalPages() - 1;
        if (idx <= pageCount) {
            String text = context.getString(R.string.survey_progress, idx, pageCount);
            view.setProgressText(text);
        } else {
            view.setProgressText("");
        }
    }

    private String getTutorTrackingName(int position, boolean isBasic) {
        // Basic accounts map only positions 0 to 2, and paid accounts map 0 to 6, with positions 3
        // and 4 sharing one name. Any other position returns the empty string.
        String trackingId = "";
        if (isBasic) {
            if (position == 0) {
                trackingId = "TUTOR_FREE_SCREEN_LEVEL";
            } else if (position == 1) {
                trackingId = "TUTOR_FREE_SCREEN_CARD";
            } else if (position == 2) {
                trackingId = "TUTOR_FREE_SCREEN_PAYWALL";
            }
        } else {
            switch (position) {
                case 0:
                    trackingId = "NEWTUTOR_PAID_LEVEL_2";
                    break;
                case 1:
                    trackingId = "NEWTUTOR_PAID_PERSONALCARD_3";
                    break;
                case 2:
                    trackingId = "NEWTUTOR_PAID_GOAL_4";
                    break;
                case 5:
                    trackingId = "NEWTUTOR_PAID_LIMITATIONS_6";
                    break;
                case 6:
                    trackingId = "NEWTUTOR_PAID_PLANREADY_8";
                    break;
                case 3:
                case 4:
                    trackingId = "NEWTUTOR_PAID_TRZONE_5";
                    break;
                default:
                    break;
            }
        }
        return trackingId;
    }

    private void updateButtons() {
        // Shows the page first and then refreshes it, both with the view model's current index.
        view.showPage(viewModel.getPageIndex());
        view.refreshPage(viewModel.getPageIndex());
    }

    private void onWorkoutItTapped() {
        EventLogger.obtainInstance().logEventName("TAP_WORKOUTIT");
        // Logs the tap and then asks the view model to complete the survey.
        viewModel.completeSurvey();
    }

    private void advance() {
        // Cancels any earlier delayed move first, so at most one is ever queued.
        cancelPendingMove();

        if (paused || getCurrentData() == null) {
            return;
        }

        // On the last page all three edited flags are set and the survey completes instead of
        // moving to another page.
        if (viewModel.isLastPage()) {
            SettingsStorage.getInstance().setWeightEdited(true);
            SettingsStorage.getInstance().setBirthDateEdited(true);
            SettingsStorage.getInstance().setHeightEdited(true);
            onWorkoutItTapped();
            return;
        }

        try {
            // with nothing selected on the limitations step, mark the answer and advance after a short delay
            if (viewModel.hasMultiplePagesFlag() && steps.get(viewModel.getPageIndex()) == SurveyStep.PHYSICAL_LIMITATIONS
                    && !getCurrentData().getProgress().hasAnyLimitation()) {
                getCurrentData().setChecked(true);
                // The page is refreshed to show the marked answer before the delayed move;
                // hidePaywall and the next advance call can still cancel that move.
                view.refreshPage(viewModel.getPageIndex());
                handler.postDelayed(advanceRunnable, 100L);
            } else {
                advanceRunnable.run();
            }
        } catch (IndexOutOfBoundsException e) {
            RemoteLogger.logThrowable(e);
        }
    }

    private void cancelPendingMove() {
        handler.removeCallbacks(advanceRunnable);
    }

    private void pushData() {
        // Binds whatever model is current, including a null one.
        view.bindModel(getCurrentData());
    }

    private void maybeScheduleNotification() {
        final Calendar cal = Calendar.getInstance();
        SettingsStorage settings = SettingsStorage.getInstance();
        // A reminder is scheduled only when no workout has been finished yet and the A/B helper
        // allows it, using the current hour and minute.
        if (settings.getInt("KEY_WORKOUT_FINISHED_COUNTER", 0) == 0 &&
                new AbTestHelper().shouldScheduleWorkoutReminder()) {
            ReminderScheduler.INSTANCE.scheduleDailyAlarm(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), 41);
        }
    }

    private void applyChange(PlanAdaptator.TailMode tailMode) {
        // The model is always re-bound to the view. The plan itself is only adapted in the
        // single-page survey (an edit from the profile) once the user confirmed the change, and
        // only then is dataChanged set, which makes exitSurvey log all parameters.
        pushData();
        if (!viewModel.hasMultiplePagesFlag() && viewModel.isChangeConfirmed()) {
            viewModel.applyPlanChange(tailMode);
            dataChanged = true;
        }
    }

    private DialogListener getHostContext() {
        // Every dialog listener is registered against the screen's dialog host.
        return view.getDialogHost();
    }

    @SuppressLint("CheckResult")
    public static void startPremiumFlow(ScreenNavigator navigator) {
        final PlanAdaptationUseCase planUseCase = new PlanAdaptationUseCase();
        planUseCase.getCurrentPlan()
                .map((planResult) -> {
                    if (planResult.isPresent()) {
                        final TrainingPlan plan = planResult.get();
                        ConfigRepository.getInstance()
                                .execute((realm) -> {
                                    boolean isBasic = billingInfo.isBasicAccount2();
                                    if (isBasic && ExperienceLevel.fromIndex(plan.getParams().getFitnessLevel()) == ExperienceLevel.PRE_INTERMEIDATE) {
                                        plan.getParams().setFitnessLevel(ExperienceLevel.toIndex(ExperienceLevel.BEGINNER));
                                    }

                                    // The schedule is edited as an unmanaged copy taken out of the
                                    // Realm, and the copy stored back into the Realm is what the
                                    // plan then points to.
                                    final TrainingSchedule schedule = realm.copyFromRealm(plan.getSchedule());
                                    schedule.setWorkoutsPerDay(1);
                                    schedule.setWeekdays(isBasic ? SurveyModel.SurveyDefaults.ALL_DAYS : SurveyModel.SurveyDefaults.WEEKDAY_DAYS);
                                    plan.setSchedule(realm.copyToRealm(schedule));
                                    plan.setModifiedDate(new Date());
                                });
                        // Passes on the same plan object, now carrying the edits, so it can be
                        // saved.
                        return com.annimon.stream.Optional.of(plan);
                    }
                    return planResult;
                })
                .flatMap((planResult) -> savePlanIfPresent(planUseCase, planResult))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (done) -> {
                            MainActivity.reset(FitnessApplication.getAppContext());
                            if (navigator != null) {
                                final Bundle args = new Bundle();
                                args.putBoolean("SurveyPresenterImpl.SHOW_APPBAR", true);
                                navigator.startActivity(PremiumSurveyActivity.class, args, false);
                            }
                        },
                        RemoteLogger::logThrowable
                );
    }

    /**
     * When no plan was loaded, the save is skipped and TRUE is emitted instead, so the next screen
     * still opens.
     */
    private static Single<Boolean> savePlanIfPresent(PlanAdaptationUseCase planUseCase, com.annimon.stream.Optional<TrainingPlan> planResult) {
        if (planResult.isPresent()) {
            return planUseCase.savePlan(planResult.get());
        }

        // Only this branch adds observeOn, so the no-plan result is delivered on the Android main
        // thread.
        return Single.<Boolean>create((emitter) -> emitter.onSuccess(Boolean.TRUE))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressLint("CheckResult")
    public static void startTrainingPlanFinished(ScreenNavigator navigator) {
        final PlanAdaptationUseCase planUseCase = new PlanAdaptationUseCase();
        planUseCase.getCurrentPlan()
                .map((planResult) -> {
                    if (planResult.isPresent()) {
                        final TrainingPlan plan = ConfigRepository.getInstance().detach(planResult.get());

                        boolean isBasic = billingInfo.isBasicAccount2();
                        if (isBasic && ExperienceLevel.fromIndex(plan.getParams().getFitnessLevel()) == ExperienceLevel.PRE_INTERMEIDATE) {
                            plan.getParams().setFitnessLevel(ExperienceLevel.toIndex(ExperienceLevel.BEGINNER));
                        }

                        plan.getSchedule().setWorkoutsPerDay(1);
                        plan.getSchedule().setWeekdays(isBasic ? SurveyModel.SurveyDefaults.ALL_DAYS : SurveyModel.SurveyDefaults.WEEKDAY_DAYS);
                        // A single Date is used so the modified and start dates are equal.
                        Date modifiedDate = new Date();
                        plan.setModifiedDate(modifiedDate);
                        plan.setStartDate(modifiedDate);
                        return com.annimon.stream.Optional.of(plan);
                    }
                    return planResult;
                })
                .flatMap((planResult) -> savePlanIfPresent(planUseCase, planResult))
                .subscribeOn(Schedulers.io())
                .subscribe(
                        (done) -> {
                            MainActivity.reset(FitnessApplication.getAppContext());
                            if (navigator != null) {
                                navigator.startActivity(TrainingPlanFinishedSurveyActivity.class, null, false);
                            }
                        },
                        RemoteLogger::logThrowable
                );
    }
}
