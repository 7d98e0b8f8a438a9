/*
 * Shows a feet-and-inches picker whose config splits a height in inches into two parts and
 * combines them back. Each value change goes to the host's ValueListener when one is attached.
 */
package com.ralvenix.fwl.widget.picker;

import androidx.core.util.Pair;

import com.ralvenix.fwl.R;

public class InchesPickerDialogFragment extends NumberPickerDialogFragment<NumberPickerDialogFragment.ValueListener> {

    public static InchesPickerDialogFragment newInstance(float value, float minValue, float maxValue) {

        InchesPickerDialogFragment dialog = new InchesPickerDialogFragment();

        dialog.setArguments(buildArgs(value, minValue, maxValue));

        return dialog;
    }

    /**
     * Title and subtitle arguments are ignored; the config fixes the title.
     */
    @Override
    protected PickerConfig createConfig(int defaultTitle, int defaultSubtitle) {

        return new InchesPickerConfig();
    }

    @Override
    public void onValueChanged(float value, boolean fromUser, boolean justEnded) {

        ValueListener listener = getListener();
        if (listener != null) {
            listener.onValueSelected(value, fromUser, justEnded);
        }
    }

    private static class InchesPickerConfig implements PickerConfig {

        @Override
        public Pair<Integer, Integer> splitValue(float value) {

            return PickerValueMapper.splitFeetAndInches(value);
        }

        @Override
        public float combineValue(int whole, int second) {
            // Feet times twelve plus inches, so 5 and 9 give 69.
            return whole * 12 + second;
        }

        @Override
        public int getMinValue() {
            return 0;
        }

        @Override
        public int getMaxValue() {
            // The second part spans 0 to 11, one below the factor of 12 in combineValue.
            return 11;
        }

        /**
         * The single-mark and double-mark strings are returned as separator and suffix for the
         * dialog to place.
         */
        @Override
        public String getSeparator() {
            return "'";
        }

        @Override
        public String getSuffix() {
            return "''";
        }

        @Override
        public boolean hasSeparator() {
            return true;
        }

        @Override
        public int getTitleRes() {
            return R.string.choose_your_height;
        }

        @Override
        public int getSubtitleRes() {
            return 0;
        }
    }
}
