package com.ralvenix.fwl.widget.picker;

import androidx.core.util.Pair;

/**
 * Splits a picker's value into the values of its two wheels.
 */
public final class PickerValueMapper {

    private PickerValueMapper() {
    }

    /**
     * The whole part and the tenths, e.g. 72.5 gives 72 and 5.
     */
    static Pair<Integer, Integer> splitDecimal(float value) {
        int tenths = Math.round(value * 10);
        return new Pair<>(tenths / 10, tenths % 10);
    }

    /**
     * Inches as feet and inches, e.g. 71 gives 5 and 11.
     */
    public static Pair<Integer, Integer> splitFeetAndInches(float inches) {
        int whole = Math.round(inches);
        return new Pair<>(whole / 12, whole % 12);
    }
}
