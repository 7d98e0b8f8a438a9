/*
 * Snapshot of the weight screen: months keyed by their start timestamp, today's day key, the unit,
 * an account flag, and a goal value that the repository fills with the latest weight.
 */
package com.ralvenix.fwl.screens.myweight;

import com.ralvenix.fwl.model.UnitSystem;

import java.util.HashMap;
import java.util.Map;

public class WeightState {

    private final Map<Long, MonthData> samples = new HashMap<>();
    private long dayKey;
    private boolean premium;
    private UnitSystem unit;
    private float goal;

    public WeightState(boolean premium, Map<Long, MonthData> samples, long dayKey, UnitSystem unit, float goal) {
        this.samples.putAll(samples);
        this.dayKey = dayKey;
        this.premium = premium;
        this.unit = unit;
        this.goal = goal;
    }

    /**
     * Writes a value into the month under key; an unknown month is ignored silently, and date must
     * match the day keys the months use.
     */
    public void putValue(long key, long date, float value) {
        MonthData data = samples.get(key);

        if (data == null) {
            return;
        }
        data.getValues().put(date, value);
    }

    /**
     * Scans every month for an entry at dayKey and returns the first one found, or null when today
     * has no value.
     */
    public Float findTodayValue() {
        for (MonthData data : samples.values()) {
            Float value = data.getValues().get(dayKey);
            if (value != null) {
                return value;
            }
        }

        return null;
    }

    public float getGoal() {
        return goal;
    }

    public Map<Long, MonthData> getSamples() {
        return samples;
    }

    public UnitSystem getUnit() {
        return unit;
    }

    public long getDayKey() {
        return dayKey;
    }

    public void setGoal(float goal) {
        this.goal = goal;
    }

}
