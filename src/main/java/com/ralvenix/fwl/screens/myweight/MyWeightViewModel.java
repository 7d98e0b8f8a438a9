/*
 * Loads weight history in the session's unit system into data, which getWeights exposes, and
 * derives weight limits from 20 and 250 metric in those units. newEntry builds an editing entry
 * for a day. If data is still empty, newEntry remembers the day so that pendingEntry can build the
 * entry later. saveWeight changes the loaded data in place, stores the weight converted to metric,
 * and updates the profile weight too when the day matches the data's timestamp.
 */
package com.ralvenix.fwl.screens.myweight;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.k;

import com.ralvenix.fwl.model.UnitsSystem;
import com.ralvenix.fwl.screens.base.NativeAdsViewModel;
import com.ralvenix.fwl.screens.profile.ProfileRepository;
import com.ralvenix.fwl.utils.DateFormatter;
import com.ralvenix.fwl.utils.ErrorReporter;
import com.ralvenix.fwl.utils.SessionManager;
import com.ralvenix.fwl.utils.units.UnitConverter;
import com.ralvenix.fwl.utils.units.UnitConverterApi;

public class MyWeightViewModel extends NativeAdsViewModel {

    private final WeightRecorder recorder = new WeightRecorder();
    private final ProfileRepository profileRepository = new ProfileRepository();

    private final k<WeightData> data = new k<>();
    private final UnitConverterApi converter = new UnitConverter();

    /**
     * Limits in the loaded data's units; both stay 0 until applyUnits runs.
     */
    private float minWeight;
    private float maxWeight;

    // Day requested before the weight data was loaded
    private Long pendingTimestamp;

    public LiveData<WeightData> getWeights() {
        return data;
    }

    public void loadWeights() {
        addDisposable(SessionManager.getInstance().getUnitsSystem()
                .a(recorder::load)
                .b(this::applyUnits)
                .a(data::b, ErrorReporter::report));
    }

    private void applyUnits(WeightData weights) throws Exception {
        minWeight = converter.convert(20, UnitsSystem.METRIC, weights.getUnits());
        maxWeight = converter.convert(250, UnitsSystem.METRIC, weights.getUnits());
    }

    public WeightEntry newEntry(long dayStart) {
        final WeightData items = data.a();
        // Without data the requested day is kept and null returned; a later request replaces it.
        if (items == null) {
            pendingTimestamp = dayStart;
            return null;
        }
        // Cleared so that a later pendingEntry does not build a second entry for an older request.
        pendingTimestamp = null;
        return new WeightEntry(dayStart, minWeight, maxWeight, items);
    }

    public WeightEntry pendingEntry() {
        final WeightData items = data.a();
        if (items != null && pendingTimestamp != null) {
            final long dayStart = pendingTimestamp;
            // Consumed here, so each pending day yields at most one entry.
            pendingTimestamp = null;
            return new WeightEntry(dayStart, minWeight, maxWeight, items);
        }
        return null;
    }

    public void saveWeight(float weight, long dayStart) {
        final WeightData items = data.a();
        // A save made before the data loads is dropped without any error.
        if (items == null) return;

        items.update(DateFormatter.formatDay(dayStart), dayStart, weight);

        final float metricWeight = converter.convert(weight, items.getUnits(), UnitsSystem.METRIC);
        // Only a save for the data's own timestamp also changes the current weight and sends the
        // metric value to the profile.
        if (dayStart == items.getTimestamp()) {
            items.setWeight(weight);
            addDisposable(
                    profileRepository.updateWeight(metricWeight)
                            .a(MyWeightViewModel::onProfileWeightSaved, ErrorReporter::report)
            );
        }

        addDisposable(
                recorder.save(dayStart, metricWeight)
                        .a(b -> onWeightSaved(items, b), ErrorReporter::report)
        );
    }

    private void onWeightSaved(WeightData weights, Boolean b) throws Exception {
        // Publishes again the same items object that saveWeight already changed.
        data.b(weights);
    }

    private static void onProfileWeightSaved(Boolean s) throws Exception {
    }
}
