/*
 * Creates WeightPresenter in onViewCreated with a ViewModelProvider scoped to the activity, and
 * hands lifecycle, click and dialog events to it. The presenter sends a WeightState through
 * showState, which only stores it, and then calls refreshChart, which rebuilds the day rows from
 * that state; so showState must come first. Row taps and the record button both call
 * openSampleEditor with a day's start time, and the reminder button opens the default time picker.
 */
package com.ralvenix.fwl.screens.myweight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.dal.ads.AdsPlacement;
import com.ralvenix.fwl.model.UnitSystem;
import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.BaseScreenFragment;
import com.ralvenix.fwl.screens.mvp.DialogListener;
import com.ralvenix.fwl.signin.SignInLauncher;
import com.ralvenix.fwl.utils.DateHelper;
import com.ralvenix.fwl.utils.DialogFactory;
import com.ralvenix.fwl.utils.ReminderScheduler;

import java.util.Date;
import java.util.Map;

/**
 * The weight screen WeightPresenter drives: this month's days with their weights (a tap opens the
 * weight picker for that day), recording today's weight, and the weight reminder time.
 */
public class MyWeightFragment extends BaseScreenFragment implements WeightView, DialogListener {

    private WeightPresenter presenter;
    /**
     * Null until the first showState call; refreshChart reads it without a check.
     */
    private WeightState state;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_weight, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the weight view models outlive this fragment's view.
        presenter = new WeightPresenter(this, getRouter(), getLifecycleOwnerHolder(), new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()));
        view.findViewById(R.id.weightRecord).setOnClickListener(v -> presenter.openSampleEditor(DateHelper.startOfToday().getTime()));
        view.findViewById(R.id.weightReminder).setOnClickListener(v -> ReminderScheduler.INSTANCE.showDefaultTimePicker(getRouter(), this));
        // True only on a first creation, which lets the presenter tell a fresh open from a
        // restored one.
        presenter.onVisibilityChanged(savedInstanceState == null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitleRes(R.string.my_weight_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onAdRefresh();
    }

    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void showState(WeightState state) {
        this.state = state;
    }

    /**
     * Lists the days of this month up to today, newest first, each with its weight or a dash.
     */
    @Override
    public void refreshChart() {
        // Samples are keyed by the start of a month, so the day key is first reduced to its month.
        // A day key in the middle of a month finds the entry stored under that month's first day.
        // That entry must exist, because month is used without a null check.
        MonthData month = state.getSamples().get(DateHelper.startOfMonth(state.getDayKey()));
        ((TextView) requireView().findViewById(R.id.weightMonth)).setText(DateHelper.formatMonthYear(new Date(state.getDayKey())));
        LinearLayout days = requireView().findViewById(R.id.weightDays);
        // Rows are rebuilt from scratch on each refresh, so repeated calls do not duplicate them.
        days.removeAllViews();
        // Any unit other than METRIC uses the pound format.
        int format = state.getUnit() == UnitSystem.METRIC ? R.string.weight_day_kg : R.string.weight_day_lb;
        // Rows appear in the iteration order of the month's map.
        for (Map.Entry<Long, Float> day : month.getValues().entrySet()) {
            // Days after the state's day key are skipped, so the list ends at that day.
            if (day.getKey() > state.getDayKey()) continue;
            TextView row = new TextView(getContext());
            // A null weight shows the empty-day text with only the date; otherwise the chosen unit
            // format gets both the date and the weight.
            row.setText(day.getValue() == null ? getString(R.string.weight_day_empty, DateHelper.formatDayMonth(new Date(day.getKey())))
                    : getString(format, DateHelper.formatDayMonth(new Date(day.getKey())), day.getValue()));
            // Each row captures its own entry, so a tap edits that row's day.
            row.setOnClickListener(v -> presenter.openSampleEditor(day.getKey()));
            days.addView(row);
        }
    }

    @Override
    public void openDayEditor(long date) {
        presenter.onSampleSelected(date);
    }

    @Override
    public void showRateDialog(int steps) {
        // Shown under a fixed tag, so the fragment manager can find this dialog again by that tag.
        getRouter().showDialogWithTag(DialogFactory.createStepDialog(steps), "com.ralvenix.fwl.screens.rate.RateTheAppManager_DIALOG_TAG");
    }

    @Override
    public void launchSignIn(SignInLauncher launcher, String screenName) {
        launcher.launch(requireActivity(), screenName);
    }

    /**
     * A basic account's placement opens its full-screen ad.
     */
    @Override
    public void showAdPlacement(AdsPlacement placement, boolean basicAccount) {
        // Accounts that are not basic get no full-screen ad at all.
        if (basicAccount) getRouter().openAdPlacement(placement.getPlacement(), 0, 0L);
    }

    @Override
    public void showAds(@NonNull AdsPlacement ads) {
        // Displaying the ad is left to the presenter.
        presenter.showAd(ads);
    }

    @Override
    public void onAdsUnavailable() {
    }

    @Override
    public DialogListener getDialogListener() {
        return this;
    }

    @Override
    public void onDialogShown(BaseDialogFragment dialog) {
        // Each shown dialog is passed on to the presenter.
        presenter.onDialogShown(dialog);
    }
}
