/*
 * Drives the weight screen by observing the view model's state LiveData, rendering each state and
 * opening a weight picker for a tapped day. If no state has loaded yet, the picker opens as soon
 * as one arrives. Confirmed picker values go through saveWeight, which saves via the view model
 * and may raise the rate dialog. It also wires listeners onto picker dialogs the router reports as
 * shown, turning a picked time into a daily weight reminder. Ad, stop and visibility events are
 * forwarded to trackers, the view and the view model.
 */
package com.ralvenix.fwl.screens.myweight;

import androidx.lifecycle.LifecycleOwner;

import com.ralvenix.fwl.core.analytics.FeedbackTracker;
import com.ralvenix.fwl.core.analytics.ScreenTracker;

import com.ralvenix.fwl.dal.ads.AdsPlacement;
import com.ralvenix.fwl.dal.billing.SubscriptionManager;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.signin.EventLogger;
import com.ralvenix.fwl.signin.SignInLauncher;
import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.ScreenNavigator;
import com.ralvenix.fwl.screens.mvp.AdsBasePresenter;
import com.ralvenix.fwl.screens.rate.RateManager;
import com.ralvenix.fwl.screens.settings.RemindersSettings;
import com.ralvenix.fwl.screens.settings.SettingsStorage;
import com.ralvenix.fwl.utils.DateHelper;
import com.ralvenix.fwl.utils.ReminderScheduler;
import com.ralvenix.fwl.utils.RemoteLogger;
import com.ralvenix.fwl.widget.picker.TimePickerDialogFragment;
import com.ralvenix.fwl.widget.picker.WeightPickerDialogFragment;

class WeightPresenter extends AdsBasePresenter<WeightView, WeightViewModel> implements WeightPresenterContract{

    private final SubscriptionManager billing;
    private final FeedbackTracker feedbackTracker;
    private final ScreenTracker screenTracker;

    WeightPresenter(WeightView view, ScreenNavigator router, LifecycleOwner owner, androidx.lifecycle.ViewModelProvider factory) {
        super(router, view, WeightViewModel.class, factory, owner, "weight");

        billing = new SubscriptionManager();
        feedbackTracker = new FeedbackTracker();
        screenTracker = new ScreenTracker();

        // Observing before loadState means the first posted state reaches onStateLoaded, and the
        // observation is tied to owner's lifecycle.
        viewModel.getStateLiveData().observe(owner, this::onStateLoaded);
        viewModel.loadState();
    }

    /**
     * Only value and date are used; the unit flags passed by the picker are ignored.
     */
    private void onPickerConfirmed(float value, boolean metric, boolean showUnitSystemSelector, long date) {
        saveWeight(value, date);
    }

    private void onStateLoaded(WeightState state) {
        view.showState(state);
        view.refreshChart();

        // A day tapped before any state existed is opened now, and takePendingSample clears it, so
        // it opens only once.
        PickerArgs args = viewModel.takePendingSample();
        if (args != null) {
            showPickerFor(args);
        }
    }

    public void saveWeight(float value, long date)  {
        RateManager.getInstance().trackEvent(RateManager.EVENT_WEIGHT_SAVED);
        viewModel.saveSample(value, date);

        // The event is tracked before the check, so this save can itself make the rate dialog due.
        if (RateManager.getInstance().isRateDialogNeeded()) {
            view.showRateDialog(ConfigRepository.getInstance().getRtaConfig().getDialogVariantId());
            RateManager.getInstance().showRate("weight");
        }
    }

    private void showPickerFor(PickerArgs args) {
        WeightState state = args.getState();
        long sampleDate = args.getDate();

        try {
            // Month data holds values under day-start keys; a date whose month is absent gives a
            // null MonthData, and the resulting NullPointerException is logged with no picker
            // shown.
            MonthData data = state.getSamples().get(DateHelper.startOfMonth(sampleDate));
            Float value = data.getValues().get(sampleDate);
            // With no value for that day, the picker starts at the state's goal, which holds the
            // latest weight.
            createPicker(value != null ? value : state.getGoal(),
                    args.getMinValue(), args.getMaxValue(), sampleDate);
        } catch (NullPointerException e) {
            RemoteLogger.logThrowableWithTag("showWeightPicker", e);
        }
    }

    private void createPicker(float defaultWeight, float minValue, float maxValue, long date) {
        WeightPickerDialogFragment dialog = WeightPickerDialogFragment.newInstance(
                defaultWeight,
                minValue,
                maxValue,
                date);
        // showPicker only attaches listeners; the router does the displaying.
        showPicker(dialog);
        router.showDialog(dialog);
    }

    private void showPicker(WeightPickerDialogFragment dialog) {
        dialog.setListener(this::onPickerConfirmed, view.getDialogListener());
    }

    @Override
    public void openSampleEditor(long date) {
        view.openDayEditor(date);
    }

    @Override
    public void onSampleSelected(long date) {
        feedbackTracker.trackWeightDayTap();

        // If no state has loaded, the view model keeps this date and onStateLoaded opens the
        // picker later.
        PickerArgs args = viewModel.getSampleFor(date);
        // no state
        if (args == null) {
            return;
        }

        showPickerFor(args);
    }

    @Override
    public void showAd(AdsPlacement placement) {
        view.showAdPlacement(placement, billing.isBasicAccount2());
    }

    @Override
    public void onAdRefresh() {
        viewModel.loadAds("WeightScreen");
    }

    @Override
    public void onTabSelected(int position) {
    }

    @Override
    public void onDialogShown(BaseDialogFragment dialog) {
        // Listeners are attached to any weight or time picker the router reports as shown, not
        // only to ones built by createPicker.
        if (dialog instanceof WeightPickerDialogFragment) {
            showPicker((WeightPickerDialogFragment) dialog);
        } else if (dialog instanceof TimePickerDialogFragment) ((TimePickerDialogFragment) dialog).setListenerWithRestorerClass((hourOfDay, minute) -> {
            // Picking a time stores it as the reminder time, turns the weight reminder on,
            // schedules a daily alarm and logs the event.
            SettingsStorage.getInstance().setTrainingReminderTime(hourOfDay, minute);
            SettingsStorage.getInstance().setWeightReminderEnabled(true);
            SettingsStorage.getInstance().setFamiliarWeightReminder(true);
            ReminderScheduler.INSTANCE.scheduleDailyAlarm(hourOfDay, minute, 11);
            EventLogger.obtainInstance().logEventName("WEIGHTPOPUP_SET");
        }, RemindersSettings.class);
    }

    @Override
    public void onStop() {
        screenTracker.trackWeightScreenLeft();
    }

    @Override
    public void onAdClosed() {
        viewModel.skipNextLoad();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            RateManager.getInstance().trackEvent(RateManager.EVENT_HISTORY_OPENED);
            // Becoming visible counts as opening history, hands sign-in to the view, and runs the
            // same rate-dialog check as saveWeight.
            view.launchSignIn(SignInLauncher.getInstance(), "WEIGHT_HISTORY_SCREEN");

            if (RateManager.getInstance().isRateDialogNeeded()) {
                view.showRateDialog(ConfigRepository.getInstance().getRtaConfig().getDialogVariantId());
                RateManager.getInstance().showRate("weight");
            }
        }

    }

}
