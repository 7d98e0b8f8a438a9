/*
 * Shows a picker for an hour and minute, built from an initial value, a minimum, and title and
 * subtitle ids passed by the caller. onCreateDialog builds a TimePickerDialog without a maximum.
 * Only its onTimeChanged callback reaches the host's TimeSelectionListener, which gets the hour
 * and minute as integers.
 */
package com.ralvenix.fwl.widget.picker;

import android.app.Dialog;
import android.os.Bundle;
import androidx.core.util.Pair;

import com.ralvenix.fwl.screens.mvp.ViewMarker;

public class TimePickerDialogFragment extends NumberPickerDialogFragment<TimePickerDialogFragment.TimeSelectionListener> implements TimePickerDialog.TimePickerListener {

    /**
     * Uses the buildArgs overload that stores a title and subtitle instead of a maximum.
     */
    public static TimePickerDialogFragment newInstance(float value, float minValue, int defaultTitle, int defaultSubtitle) {

        TimePickerDialogFragment dialog = new TimePickerDialogFragment();

        dialog.setArguments(buildArgs(value, minValue, defaultTitle, defaultSubtitle));

        return dialog;
    }

    @Override
    protected PickerConfig createConfig(int defaultTitle, int defaultSubtitle) {

        return new TimePickerConfig(defaultTitle, defaultSubtitle);
    }

    /**
     * Value changes are not forwarded; results arrive through onTimeChanged instead.
     */
    @Override
    public void onValueChanged(float value, boolean fromUser, boolean justEnded) {
        // no-op
    }

    @Override
    public void onTimeChanged(int hourOfDay, int minute) {
        TimeSelectionListener listener = getListener();
        if (listener != null) {
            listener.onValueSelected(hourOfDay, minute);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = getArguments();

        return new TimePickerDialog(getActivity(),
                this,
                args.getFloat(VALUE_ARG),
                args.getFloat(MIN_VALUE_ARG),
                createConfig(args.getInt(TITLE_ARG), args.getInt(SUBTITLE_ARG)));
    }

    private static class TimePickerConfig implements PickerConfig {
        private final int titleRes;
        private final int subtitleRes;

        /**
         * Title and subtitle ids come straight from the arguments, or 0 when they are absent.
         */
        public TimePickerConfig(int defaultTitle, int defaultSubtitle) {
            titleRes = defaultTitle;
            subtitleRes = defaultSubtitle;
        }

        @Override
        public Pair<Integer, Integer> splitValue(float value) {

            return PickerValueMapper.splitDecimal(value);
        }

        @Override
        public int getTitleRes() {
            return titleRes;
        }

        @Override
        public int getSubtitleRes() {
            return subtitleRes;
        }

        /**
         * The second part is scaled by 5/100, so whole 7 and second 6 give 7 + 30 / 100 = 7.3.
         */
        @Override
        public float combineValue(int whole, int second) {
            return whole + (float)second * 5 / 100;
        }

        @Override
        public int getMinValue() {
            return 0;
        }

        @Override
        public int getMaxValue() {
            return 59;
        }

        @Override
        public String getSeparator() {
            return ":";
        }

        /**
         * No suffix is returned; the colon separator is the only label string.
         */
        @Override
        public String getSuffix() {
            return null;
        }

        @Override
        public boolean hasSeparator() {
            return true;
        }


    }

    public interface TimeSelectionListener  extends ViewMarker {
        void onValueSelected(int hour, int minute);
    }
}
