/*
 * Base for picker fragments that keep their value, bounds, title and subtitle in the arguments
 * Bundle and build a NumberPickerDialog from them. Each subclass supplies a PickerConfig through
 * createConfig. The config tells the dialog how to split a float into a whole part and a second
 * part, how to join them back, and which labels and title to use. On tablets the dialog window is
 * given a fixed width on start and again on resume.
 */
package com.ralvenix.fwl.widget.picker;

import android.app.Dialog;
import android.os.Bundle;
import androidx.core.util.Pair;
import android.view.ViewGroup;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.mvp.ViewMarker;

public abstract class NumberPickerDialogFragment<ListenerType extends ViewMarker> extends BaseDialogFragment<ListenerType> implements NumberPickerDialog.NumberPickerListener {

    public static final String VALUE_ARG = NumberPickerDialogFragment.class.getSimpleName() + ".value";

    public static final String MIN_VALUE_ARG = NumberPickerDialogFragment.class.getSimpleName() + ".min_value";

    public static final String MAX_VALUE_ARG = NumberPickerDialogFragment.class.getSimpleName() + ".max_value";

    public static final String TITLE_ARG = NumberPickerDialogFragment.class.getSimpleName() + "ARG_TITLE";

    public static final String SUBTITLE_ARG = NumberPickerDialogFragment.class.getSimpleName() + "ARG_SUBTITLE";

    /**
     * Keys absent from a Bundle read back as 0, so a title or subtitle not stored here reaches
     * createConfig as 0.
     */
    protected static Bundle buildArgs(float value, float minValue, float maxValue) {

        Bundle args = new Bundle();

        args.putFloat(VALUE_ARG, value);
        args.putFloat(MIN_VALUE_ARG, minValue);
        args.putFloat(MAX_VALUE_ARG, maxValue);

        return args;
    }

    protected static Bundle buildArgs(float value, float minValue, float maxValue, int defaultTitle) {

        Bundle args = new Bundle();

        args.putFloat(VALUE_ARG, value);
        args.putFloat(MIN_VALUE_ARG, minValue);
        args.putFloat(MAX_VALUE_ARG, maxValue);
        args.putInt(TITLE_ARG, defaultTitle);

        return args;
    }

    /**
     * No maximum is stored by this overload, so MAX_VALUE_ARG later reads as 0.0f.
     */
    protected static Bundle buildArgs(float value, float minValue, int defaultTitle, int defaultSubtitle) {

        Bundle args = new Bundle();

        args.putFloat(VALUE_ARG, value);
        args.putFloat(MIN_VALUE_ARG, minValue);
        args.putInt(TITLE_ARG, defaultTitle);
        args.putInt(SUBTITLE_ARG, defaultSubtitle);

        return args;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = getArguments();
        return new NumberPickerDialog(getActivity(), this,
                args.getFloat(VALUE_ARG),
                args.getFloat(MIN_VALUE_ARG),
                args.getFloat(MAX_VALUE_ARG),
                createConfig(args.getInt(TITLE_ARG), args.getInt(SUBTITLE_ARG)));
    }

    /**
     * Receives the title and subtitle resource ids from the arguments, or 0 when they were not
     * stored.
     */
    protected abstract PickerConfig createConfig(int defaultTitle, int defaultSubtitle);

    @Override
    public void onStart() {
        super.onStart();
        // On tablets the window width comes from a dimension resource, and the height wraps the
        // content.
        if (getDialog() != null && getResources().getBoolean(R.bool.isTablet)) {
            int width = getResources().getDimensionPixelSize(R.dimen.complete_popup_width);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // The same width is set again each time the fragment resumes.
        if (getResources().getBoolean(R.bool.isTablet)) {
            int width = getResources().getDimensionPixelSize(R.dimen.complete_popup_width);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface ValueListener extends ViewMarker {

        void onValueSelected(float value, boolean fromUser, boolean justEnded);
    }

    public interface PickerConfig {

        /**
         * combineValue joins a whole part and a second part back into the float. In the
         * implementations here, getMinValue and getMaxValue give the second part's range, such as
         * 0 to 11 alongside whole * 12 + second.
         */
        Pair<Integer, Integer> splitValue(float value);

        float combineValue(int whole, int second);

        int getMinValue();

        int getMaxValue();

        String getSeparator();

        String getSuffix();

        boolean hasSeparator();

        int getTitleRes();

        int getSubtitleRes();
    }

}
