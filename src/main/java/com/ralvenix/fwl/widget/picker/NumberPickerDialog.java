package com.ralvenix.fwl.widget.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.BaseDialog;

/**
 * A picker dialog of a whole-number wheel and, when the config has a separator, a second wheel.
 * The wheels start at the config's split of the value, the whole wheel ranges over the split of
 * the bounds, and OK reports the value that the config combines from the two.
 */
public class NumberPickerDialog extends BaseDialog {

    protected final NumberPicker whole;
    protected final NumberPicker second;
    private final NumberPickerListener listener;
    private final NumberPickerDialogFragment.PickerConfig config;

    public NumberPickerDialog(Context context, NumberPickerListener listener, float value, float minValue, float maxValue,
                              NumberPickerDialogFragment.PickerConfig config) {
        super(context, R.style.AppTheme_PickerTheme);
        this.listener = listener;
        this.config = config;
        View view = LayoutInflater.from(context).inflate(R.layout.picker_number, null);
        setView(view);
        if (config.getTitleRes() != 0) {
            setTitle(config.getTitleRes());
        }
        if (config.getSubtitleRes() != 0) {
            setMessage(context.getString(config.getSubtitleRes()));
        }
        whole = view.findViewById(R.id.firstPicker);
        second = view.findViewById(R.id.secondPicker);
        Pair<Integer, Integer> split = config.splitValue(value);
        whole.setMinValue(config.splitValue(minValue).first);
        whole.setMaxValue(config.splitValue(maxValue).first);
        whole.setValue(split.first);
        second.setMinValue(config.getMinValue());
        second.setMaxValue(config.getMaxValue());
        second.setValue(split.second);
        int secondVisibility = config.hasSeparator() ? View.VISIBLE : View.GONE;
        second.setVisibility(secondVisibility);
        TextView separator = view.findViewById(R.id.separator);
        separator.setVisibility(secondVisibility);
        separator.setText(config.getSeparator());
        ((TextView) view.findViewById(R.id.suffix)).setText(config.getSuffix());
        setButton(BUTTON_POSITIVE, context.getString(R.string.rra_button_ok), (dialog, which) -> onConfirmed(whole.getValue(), second.getValue()));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.rra_button_cancel), (dialog, which) -> cancel());
    }

    protected void onConfirmed(int wholeValue, int secondValue) {
        listener.onValueChanged(config.combineValue(wholeValue, secondValue), true, true);
    }

    public interface NumberPickerListener {
        /**
         * The picked value; fromUser and justEnded are set when the user confirmed it.
         */
        void onValueChanged(float value, boolean fromUser, boolean justEnded);
    }
}
