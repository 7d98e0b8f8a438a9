/*
 * Converts heights between centimetres and inches. Metric values are divided by 2.54 and imperial
 * values are multiplied by it, so 180 gives about 70.87. Equal units pass through unchanged.
 */
package com.ralvenix.fwl.utils.converter;

import com.ralvenix.fwl.model.UnitSystem;

public class HeightConverter implements UnitConverter {

    @Override
    public float convert(float value, UnitSystem fromUnit, UnitSystem toUnit) {
        if (fromUnit == toUnit) {
            return value;
        }

        switch (fromUnit) {
            case METRIC:
                return value / 2.54F;

            case IMPERIAL:
                return value * 2.54F;
        }

        // Reached only for a source unit other than METRIC or IMPERIAL.
        throw new IllegalArgumentException("Can't convert height " + value + ", "
                + "from " + fromUnit + " to " + toUnit);
    }
}
