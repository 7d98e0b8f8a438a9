package com.ralvenix.fwl.screens.myweight;

/**
 * What the weight picker opens with: the day, the bounds in the state's unit, and the state.
 */
class PickerArgs {
    private final long date;
    private final float minValue;
    private final float maxValue;
    private final WeightState state;

    PickerArgs(long date, float minValue, float maxValue, WeightState state) {
        this.date = date;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.state = state;
    }

    long getDate() {
        return date;
    }

    float getMinValue() {
        return minValue;
    }

    float getMaxValue() {
        return maxValue;
    }

    WeightState getState() {
        return state;
    }
}
