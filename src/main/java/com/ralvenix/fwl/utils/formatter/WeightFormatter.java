/*
 * Formats a weight with the weigh_common string, filling it with the display-formatted number and
 * the unit label for the stored unit system.
 */
package com.ralvenix.fwl.utils.formatter;

import android.content.res.Resources;

import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.model.UnitSystem;
import com.ralvenix.fwl.utils.FitnessResources;
import com.ralvenix.fwl.utils.MeasureFormatter;

public class WeightFormatter {
    private UnitSystem unit;
    private float value;


    public WeightFormatter(float value, UnitSystem unit) {
        this.unit = unit;
        this.value = value;
    }

    public CharSequence format() {
        Resources resources = FitnessApplication.getInstance().getResources();
        CharSequence result;
        result = resources.getString(R.string.weigh_common,
                MeasureFormatter.formatDisplay(value, true),
                FitnessResources.getUnitLabel(unit));
        return result;
    }

    /**
     * Gives the same output as format, except that an IMPERIAL value is first multiplied by the
     * kilogram-to-pound factor. A stored 70 therefore shows as about 154.32 with the imperial
     * label, and values in other units show as stored.
     */
    public CharSequence formatImperial() {
        Resources resources = FitnessApplication.getInstance().getResources();
        CharSequence result;
        switch (unit) {
            case IMPERIAL:
                value *= 2.20462F;
                break;
            default:
                break;
        }
        result = resources.getString(R.string.weigh_common, MeasureFormatter.formatDisplay(value, true), FitnessResources.getUnitLabel(unit));
        return result;
    }
}
