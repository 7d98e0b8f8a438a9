/*
 * Picks an hour and a minute and reports them as two ints to a TimePickerListener, instead of the
 * base class's single combined float.
 */
package com.ralvenix.fwl.widget.picker;

import android.content.Context;

/**
 * A picker of an hour (0 to 23) and a minute wheel; OK reports the two.
 */
public class TimePickerDialog extends NumberPickerDialog {

    private final TimePickerListener listener;

    public TimePickerDialog(Context context, TimePickerListener listener, float hourOfDay, float minute,
                            NumberPickerDialogFragment.PickerConfig config) {
        // The base listener is null; it is never reached because onConfirmed is overridden.
        super(context, null, hourOfDay, 0, 23, config);
        this.listener = listener;
        // Replaces the minute the base constructor set from splitting the hour; any fraction is
        // truncated.
        second.setValue((int) minute);
    }

    @Override
    protected void onConfirmed(int hourOfDay, int minute) {
        listener.onTimeChanged(hourOfDay, minute);
    }

    public interface TimePickerListener {
        void onTimeChanged(int hourOfDay, int minute);
    }
}
