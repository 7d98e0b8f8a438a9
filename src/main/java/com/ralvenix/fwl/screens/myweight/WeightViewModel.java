/*
 * Holds the weight screen's state in LiveData between the presenter and the repositories. Loading
 * resolves the unit system, builds the state, sets picker bounds and then posts it; a day tapped
 * before that is held in pendingDate and handed back once through takePendingSample. Saving edits
 * the current state in place, writes the metric value to the database and, for today, to the
 * profile, then reposts the same state.
 */
package com.ralvenix.fwl.screens.myweight;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralvenix.fwl.model.UnitSystem;
import com.ralvenix.fwl.screens.mvp.AdsViewModel;
import com.ralvenix.fwl.screens.profile.ProfileRepository;
import com.ralvenix.fwl.utils.DateHelper;
import com.ralvenix.fwl.utils.RemoteLogger;
import com.ralvenix.fwl.utils.UnitSystemPrefs;
import com.ralvenix.fwl.utils.converter.UnitConverter;
import com.ralvenix.fwl.utils.converter.WeightConverter;

public class WeightViewModel extends AdsViewModel {

    private final WeightRepository weightRepository = new WeightRepository();
    private final ProfileRepository profileRepository = new ProfileRepository();

    private final MutableLiveData<WeightState> stateLiveData = new MutableLiveData<>();

    private final UnitConverter unitConverter = new WeightConverter();
    private float minValue;

    private float maxValue;
    private Long pendingDate;

    /**
     * Picker bounds are fixed at 20 to 250 in metric and converted into the state's unit; this
     * runs before the state is posted.
     */
    private void updateRange(WeightState state) throws Exception {
        minValue = unitConverter.convert(20.0F, UnitSystem.METRIC, state.getUnit());
        maxValue = unitConverter.convert(250.0F, UnitSystem.METRIC, state.getUnit());
    }

    public LiveData<WeightState> getStateLiveData() {
        return stateLiveData;
    }

    public PickerArgs takePendingSample() {
        WeightState state = stateLiveData.getValue();

        if (state != null && pendingDate != null) {
            long date = pendingDate;
            pendingDate = null;
            return new PickerArgs(date, minValue, maxValue, state);
        }

        return null;
    }

    /**
     * Returns null and remembers date when no state has loaded yet; the presenter's onStateLoaded
     * then opens the picker via takePendingSample.
     */
    public PickerArgs getSampleFor(long date) {
        WeightState state = stateLiveData.getValue();

        if (state == null) {
            pendingDate = date;
            return null;
        }

        pendingDate = null;

        return new PickerArgs(date, minValue, maxValue, state);
    }

    public void loadState() {
        addDisposable(
                UnitSystemPrefs.getInstance().observeUnitSystem()
                        .flatMap(weightRepository::getWeightState)
                        .doOnSuccess(this::updateRange)
                        .subscribe(stateLiveData::postValue, RemoteLogger::logThrowable)
        );
    }

    public void saveSample(float weight, long date) {
        WeightState state = stateLiveData.getValue();
        if (state == null) {
            return;
        }

        // The state is edited in place in display units before the write; only the converted value
        // goes to storage.
        long key = DateHelper.startOfMonth(date);
        state.putValue(key, date, weight);

        float converted = unitConverter.convert(weight, state.getUnit(), UnitSystem.METRIC);

        // Only a save for today's day key updates the goal, which holds the latest weight, and the
        // profile weight.
        if (date == state.getDayKey()) {
            state.setGoal(weight);

            addDisposable(profileRepository.updateWeight(converted)
                    .subscribe(profile -> {
                    }, RemoteLogger::logThrowable)
            );
        }

        // Save to DB
        addDisposable(weightRepository.saveWeightSingle(date, converted)
                .subscribe(success -> saveState(state, success), RemoteLogger::logThrowable)
        );
    }

    private void saveState(WeightState state, Boolean aBoolean) throws Exception {
        // Reposting the same mutated instance makes the presenter render and redraw the chart
        // again.
        stateLiveData.postValue(state);
    }

}
