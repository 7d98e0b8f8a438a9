/*
 * Formats a weight step in the stored unit system; units other than METRIC and IMPERIAL give an
 * empty string.
 */
package com.ralvenix.fwl.utils.formatter;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.model.UnitSystem;
import com.ralvenix.fwl.utils.MeasureFormatter;

public class WeightStepFormatter {
    private UnitSystem unit;
    private float value;


    public WeightStepFormatter(float value, UnitSystem unit) {
        this.unit = unit;
        this.value = value;
    }

    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    public CharSequence format() {
        Resources resources = FitnessApplication.getInstance().getResources();
        CharSequence result = "";
        switch (unit) {
            case METRIC:
                result = String.format
                        (resources.getString(R.string.fmt_weight_step_metric)
                                , (int)(value/50)*50);
                break;
            case IMPERIAL:
                result = String.format
                        (resources.getQuantityString(R.plurals.oz_quntity, MeasureFormatter.mlToFlOz(value))
                        , MeasureFormatter.mlToFlOz(value));
                break;
        }

        return result;
    }
}
