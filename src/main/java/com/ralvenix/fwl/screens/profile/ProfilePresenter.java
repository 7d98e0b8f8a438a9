/*
 * Drives the profile screen. The constructor registers for subscription changes, observes
 * ProfileViewModel's state and starts a load; each loaded state is shown and the upgrade entry's
 * visibility is refreshed. Each menu click reads the current subscription type from
 * SubscriptionManager and hands it to a SubscriptionStatusRouter-built listener for that item. The
 * listener picks one of the prepared Runnables, which either launches an activity, opens the
 * upgrade screen, or shows a lock dialog whose negative button restarts the plan. A menu-tap
 * analytics event is then logged.
 */
package com.ralvenix.fwl.screens.profile;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;

import com.ralvenix.fwl.AuthConstants;
import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.events.PlanAdaptator;
import com.ralvenix.fwl.signin.SignInLauncher;
import com.ralvenix.fwl.dal.billing.SubscriptionChangeNotifier;
import com.ralvenix.fwl.dal.billing.SubscriptionManager;
import com.ralvenix.fwl.dal.billing.SubscriptionType;
import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.FitnessDialogFragment;
import com.ralvenix.fwl.screens.MainActivity;
import com.ralvenix.fwl.screens.ScreenNavigator;
import com.ralvenix.fwl.screens.SubscriptionStatusListener;
import com.ralvenix.fwl.screens.SubscriptionStatusRouter;
import com.ralvenix.fwl.screens.login.LoginActivity;
import com.ralvenix.fwl.screens.mvp.BasePresenter;
import com.ralvenix.fwl.screens.onhold.OnHoldActivity;
import com.ralvenix.fwl.screens.onhold.OnPauseActivity;
import com.ralvenix.fwl.utils.RemoteLogger;
import com.ralvenix.fwl.utils.ResourceUtils;

class ProfilePresenter
        extends BasePresenter<ProfileView, ProfileViewModel>
        implements ProfileActions, SubscriptionChangeNotifier.SubscriptionListener
{
    /**
     * Field initializers run top to bottom after the BasePresenter constructor, so these Runnables
     * and the Launchers below must stay declared before the flows that reference them; a flow
     * moved above them would capture null.
     */
    private Runnable lockAction = this::onLockClick;
    private Runnable lockDialogAction = this::showLockDialog;

    /**
     * The extras Bundle is built once, when the presenter is created, and is reused on each
     * launch.
     */
    private Runnable onHoldLauncher = new Launcher(OnHoldActivity.class, OnHoldActivity.createArgs("PROFIE"));
    private Runnable onPauseLauncher = new Launcher(OnPauseActivity.class, OnPauseActivity.createArgs("PROFIE"));

    private Runnable problemZoneLauncher = new Launcher(ProblemZoneActivity.class);
    private Runnable goalLauncher = new Launcher(GoalActivity.class);
    private Runnable trainingDaysLauncher = new Launcher(TrainingDaysActivity.class);
    private Runnable personalDetailsLauncher = new Launcher(PersonalDetailsActivity.class);
    private Runnable fitnessLevelLauncher = new Launcher(FitnessLevelActivity.class);
    private Runnable limitationsLauncher = new Launcher(PhysicalLimitationsActivity.class);

    /**
     * Fitness level and personal details set no free-state action. The trouble zone, goal,
     * training days and limitations flows set lockAction for it. Every flow sets the on-hold and
     * paused launchers.
     */
    private SubscriptionStatusListener fitnessLevelFlow = new SubscriptionStatusRouter.Builder()
            .setOnHold(onHoldLauncher)
            .setOnPause(onPauseLauncher)
            .setDefault(fitnessLevelLauncher)
            .build();

    private SubscriptionStatusListener personalDetailsFlow = new SubscriptionStatusRouter.Builder()
            .setOnHold(onHoldLauncher)
            .setOnPause(onPauseLauncher)
            .setDefault(personalDetailsLauncher)
            .build();

    private SubscriptionStatusListener troubleZoneFlow = new SubscriptionStatusRouter.Builder()
            .setFree(lockAction)
            .setOnHold(onHoldLauncher)
            .setOnPause(onPauseLauncher)
            .setDefault(problemZoneLauncher)
            .build();

    private SubscriptionStatusListener goalFlow = new SubscriptionStatusRouter.Builder()
            .setFree(lockAction)
            .setOnHold(onHoldLauncher)
            .setOnPause(onPauseLauncher)
            .setDefault(goalLauncher)
            .build();

    private SubscriptionStatusListener trainingDaysFlow = new SubscriptionStatusRouter.Builder()
            .setFree(lockAction)
            .setOnHold(onHoldLauncher)
            .setOnPause(onPauseLauncher)
            .setDefault(trainingDaysLauncher)
            .build();

    private SubscriptionStatusListener limitationsFlow = new SubscriptionStatusRouter.Builder()
            .setFree(lockAction)
            .setOnHold(onHoldLauncher)
            .setOnPause(onPauseLauncher)
            .setDefault(limitationsLauncher)
            .build();

    /**
     * Used by restartPlan. Its default action is the lock dialog rather than an activity launch.
     */
    private SubscriptionStatusListener onHoldFlow = new SubscriptionStatusRouter.Builder()
            .setOnHold(onHoldLauncher)
            .setOnPause(onPauseLauncher)
            .setDefault(lockDialogAction)
            .build();

    /**
     * The subscription type is read from this manager each time a menu item is tapped, not cached.
     */
    private SubscriptionManager billingManager = new SubscriptionManager();
    private final CompositeDisposable disposables = new CompositeDisposable();

    ProfilePresenter(ProfileView view,
                     ScreenNavigator router,
                     LifecycleOwner lifecycleOwner,
                     ViewModelProvider viewModelProvider)
    {
        super(router, view, ProfileViewModel.class, viewModelProvider);
        // Subscription changes reach onSubscriptionChanged, which reloads the profile state.
        SubscriptionChangeNotifier.addListener(this);
        // The observer is set before reloadState, so the state from that first load reaches
        // onProfileLoaded.
        viewModel.getProfileState()
                .observe(lifecycleOwner, this::onProfileLoaded);
        reloadState();
    }

    /**
     * A non-static inner class, so run reads the outer presenter's router when it launches. The
     * one-argument constructor leaves extras null, and that null is passed through to
     * startActivity.
     */
    private class Launcher implements Runnable {
        private final Class<?> activityClass;
        private Bundle extras = null;

        Launcher(Class<?> activityClass, Bundle extras) {
            this.activityClass = activityClass;
            this.extras = extras;
        }

        Launcher(Class<?> activityClass) {
            this.activityClass = activityClass;
        }

        @Override
        public void run() {
            router.startActivity(activityClass, extras, false);
        }
    }

    private void showUpgradeScreen() {
        router.showUpgrade("MenuUpgrade");
    }

    private void reloadProfile() {
        // Only the upgrade entry's visibility is refreshed, from the auth manager's current
        // answer.
        view.setUpgradeVisible(AuthConstants.authManager.isUpgradeAvailable());
    }

    /**
     * Each call builds a new listener. Only a tap on the negative button does any work; other
     * button ids are ignored.
     */
    private FitnessDialogFragment.ButtonClickListener createDialogListener() {
        return buttonProperty -> {
            if (buttonProperty.id == DialogInterface.BUTTON_NEGATIVE) {
                // The restart runs on the io scheduler. The resulting plan is discarded and errors
                // are only logged; the presenter neither waits for it nor updates the view here.
                new PlanAdaptator()
                        .restartPlanAndRegenerateTail()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe(plan -> {}, RemoteLogger::logThrowable);
            }
        };
    }

    private void launchFlow(SubscriptionType subscriptionType,
            SubscriptionStatusListener statusListener)
    {
        // Which configured Runnable runs is decided by the flow built for that menu item above.
        statusListener.onStatusChanged(subscriptionType);
    }

    /**
     * Declared to throw Exception so that it fits RxJava's Consumer, which is how the click
     * handlers pass it to subscribe. The tap is logged after the flow runs, whatever action the
     * flow chose.
     */
    private void openFitnessLevel(SubscriptionType subscriptionType) throws Exception {
        launchFlow(subscriptionType, fitnessLevelFlow);
        trackMenuTap("fitnesslevel");
    }

    private void openGoal(SubscriptionType subscriptionType) throws Exception {
        launchFlow(subscriptionType, goalFlow);
        trackMenuTap("goal");
    }

    private void openLimitations(SubscriptionType subscriptionType) throws Exception {
        launchFlow(subscriptionType, limitationsFlow);
        trackMenuTap("limitations");
    }

    /**
     * Runs as lockAction from the flows that set it: it logs the lock tap, then opens the upgrade
     * screen with source "MenuUpgrade".
     */
    private void onLockClick() {
        tracker.logEventName("TAP_lock_profile");
        showUpgradeScreen();
    }

    /**
     * Builds a two-button dialog, with upgrade as the positive button and reject as the negative
     * one, using a title resolved through ResourceUtils.resolveMaleResId.
     */
    private void showLockDialog() {
        BaseDialogFragment dialogFragment =
                new FitnessDialogFragment.Builder()
                        .setTitle(ResourceUtils.resolveMaleResId(R.string.lock_dialog_profile_male_title))
                        .setMessage(R.string.lock_dialog_profile_message)
                        .setStyle(1)
                        .setButtons(new FitnessDialogFragment.ButtonProperty(
                        DialogInterface.BUTTON_POSITIVE, R.string.action_upgrade,
                        true),
                        new FitnessDialogFragment.ButtonProperty(
                        DialogInterface.BUTTON_NEGATIVE, R.string.action_reject,
                        false))
                        .build();
        // attachDialog sets the same pair of listeners, so a FitnessDialogFragment passed through
        // that method behaves like one shown from here.
        dialogFragment.setListener(
                createDialogListener(), view.getDialogListener());
        router.showDialog(dialogFragment);
    }

    private void openPersonalDetails(SubscriptionType subscriptionType) throws Exception {
        launchFlow(subscriptionType, personalDetailsFlow);
        trackMenuTap("personaldetails");
    }

    private void openTroubleZone(SubscriptionType subscriptionType) throws Exception {
        launchFlow(subscriptionType, troubleZoneFlow);
        trackMenuTap("troublezone");
    }

    /**
     * Logs the restart-plan event after the flow runs. For users sent to the lock dialog, the
     * restart itself happens only if they then tap its negative button.
     */
    private void restartPlan(SubscriptionType subscriptionType) throws Exception {
        launchFlow(subscriptionType, onHoldFlow);
        tracker.logEventName("TRPLANSETUP_RESTARTPLAN");
    }

    private void openTrainingDays(SubscriptionType subscriptionType) throws Exception {
        launchFlow(subscriptionType, trainingDaysFlow);
        trackMenuTap("trainingdays");
    }

    private void trackMenuTap(String menuName) {
        // Every menu tap is logged as one TAP_MENU event whose menu parameter names the item, for
        // example "goal".
        tracker.logEventWithParams("TAP_MENU", com.ralvenix.analytics.EventParams.of("menu", menuName));
    }

    @SuppressLint("CheckResult")
    private void onProfileLoaded(ProfileState profileState) {
        // Runs for each state the view model posts; once the state is shown, the upgrade
        // visibility is refreshed as well.
        view.showLoading();
        view.showProfile(profileState);
        reloadProfile();
    }

    @Override
    public void onSubscriptionChanged() {
        reloadState();
    }

    @Override
    public void onRestartApp() {
        // Auth state is reset before the reload and the app restart, so both see the reset state;
        // the restart uses the application instance as its context.
        AuthConstants.authManager.reset();
        reloadState();
        MainActivity.restart(FitnessApplication.getInstance());
    }

    @Override
    @SuppressLint("CheckResult")
    public void onFitnessLevelClicked() {
        // The returned Disposable is not kept, and each subscription type the observable emits
        // runs openFitnessLevel once; the other click handlers below follow the same pattern.
        billingManager
                .observeSubscriptionType()
                .subscribe(this::openFitnessLevel, RemoteLogger::logThrowable);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onTroubleZoneClicked() {
        billingManager
                .observeSubscriptionType()
                .subscribe(this::openTroubleZone, RemoteLogger::logThrowable);
    }

    @Override
    public void onUpgradeClicked() {
        tracker.logEventName("TAP_UPGRADE");
        showUpgradeScreen();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onPersonalDetailsClicked() {
        billingManager
                .observeSubscriptionType()
                .subscribe(this::openPersonalDetails, RemoteLogger::logThrowable);
    }

    @Override
    public void onLoginRequired() {
        router.startActivity(LoginActivity.class, null, false);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Sign-in starts each time the screen becomes visible, tagged "PROFILE_SCREEN"; becoming
        // hidden does nothing.
        if (isVisible) {
            view.startSignIn(SignInLauncher.getInstance(), "PROFILE_SCREEN");
        }
    }

    /**
     * The view and the router are given to the constructor.
     */
    @Override
    public void setRouter(ScreenNavigator router) {
    }

    /**
     * Does nothing, like setRouter above.
     */
    @Override
    public void attachView(ProfileView view) {
    }

    @Override
    public void onPause() {
        
    }

    @Override
    public void attachDialog(BaseDialogFragment dialogFragment) {
        // Only FitnessDialogFragment takes the button listener here; dialogs of other types are
        // left untouched.
        if (dialogFragment instanceof FitnessDialogFragment) {
            ((FitnessDialogFragment)dialogFragment).setListener(
                    createDialogListener(), view.getDialogListener());
        }
    }

    @Override
    public void clearDisposables() {
        // clear disposes the current members but leaves the composite usable for later additions,
        // unlike dispose.
        disposables.clear();
    }

    @Override
    public void reloadState() {
        // The result arrives asynchronously through the getProfileState observer set in the
        // constructor.
        viewModel.loadProfile();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onLimitationsClicked() {
        billingManager
                .observeSubscriptionType()
                .subscribe(this::openLimitations, RemoteLogger::logThrowable);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onRestartPlanClicked() {
        billingManager
                .observeSubscriptionType()
                .subscribe(this::restartPlan, RemoteLogger::logThrowable);
    }

    @Override
    public void onReloadProfile() {
        // Lighter than reloadState: only the upgrade visibility is updated, and the profile is not
        // reloaded.
        reloadProfile();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onTrainingDaysClicked() {
        billingManager
                .observeSubscriptionType()
                .subscribe(this::openTrainingDays, RemoteLogger::logThrowable);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onGoalClicked() {
        billingManager
                .observeSubscriptionType()
                .subscribe(this::openGoal, RemoteLogger::logThrowable);
    }
}
