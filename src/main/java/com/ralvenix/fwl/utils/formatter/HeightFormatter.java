package com.ralvenix.fwl.utils.formatter;

import android.content.res.Resources;

import androidx.core.util.Pair;

import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.model.UnitSystem;
import com.ralvenix.fwl.utils.MeasureFormatter;
import com.ralvenix.fwl.widget.picker.PickerValueMapper;

public class HeightFormatter {
    private UnitSystem unit;
    private float value;


    public HeightFormatter(float value, UnitSystem unit) {
        this.unit = unit;
        this.value = value;
    }

    /**
     * Metric shows the whole-number value with the height_metric label.
     */
    public CharSequence format() {
        Resources resources = FitnessApplication.getInstance().getResources();
        CharSequence result = "";
        switch (unit) {
            case METRIC:

                result = resources.getString(R
                        .string.height_common_metric, MeasureFormatter.formatWhole(value),
                        resources.getString(R.string.height_metric));
                break;
            case IMPERIAL:
                // The imperial format takes its two numbers from the feet and inches of the
                // value in inches. Units other than METRIC and IMPERIAL return an empty string.
                Pair<Integer, Integer> height = PickerValueMapper.splitFeetAndInches(value);
                result = resources
                        .getString(R.string.height_common_imperial, height.first, height.second);
                break;
        }

        return result;
    }
}
