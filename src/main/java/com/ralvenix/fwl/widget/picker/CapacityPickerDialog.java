/*
 * Offers glass sizes from 50 to 1000 ml by scaling through STEP. The value goes in divided by 50,
 * the whole wheel runs from position 1 to 20 and is labelled in ml, and OK multiplies the chosen
 * position back by 50.
 */
package com.ralvenix.fwl.widget.picker;

import android.content.Context;

/**
 * The glass size picker: sizes of 50 to 1000 ml in steps of 50; OK reports the size picked.
 */
public class CapacityPickerDialog extends NumberPickerDialog {

    private static final int STEP = 50;
    private final CapacityPickerListener listener;

    public <L extends NumberPickerListener & CapacityPickerListener> CapacityPickerDialog(Context context, L listener, float value,
                                                                                          NumberPickerDialogFragment.PickerConfig config) {
        // The bounds become positions 1 and 20, and a value of 250 ml is passed on as 5.
        super(context, listener, value / STEP, 1, 1000 / STEP, config);
        this.listener = listener;
        String[] sizes = new String[1000 / STEP];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = String.valueOf((i + 1) * STEP);
        }
        // Label i belongs to position i + 1, so position 1 reads 50 and position 20 reads 1000.
        whole.setDisplayedValues(sizes);
    }

    @Override
    protected void onConfirmed(int wholeValue, int secondValue) {
        // Position 5 reports 250; the base class's onValueChanged is not called from here.
        listener.onWholeValueSelected(wholeValue * STEP);
    }

    public interface CapacityPickerListener {
        void onWholeValueSelected(int value);
    }
}
