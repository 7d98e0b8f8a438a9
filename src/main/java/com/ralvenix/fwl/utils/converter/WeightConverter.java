/*
 * Converts weights between kilograms and pounds with a single multiplication. The factor depends
 * only on the source unit, and equal units return the value untouched.
 */
package com.ralvenix.fwl.utils.converter;

import com.ralvenix.fwl.model.UnitSystem;

public class WeightConverter implements UnitConverter {

    @Override
    public float convert(float value, UnitSystem fromUnit, UnitSystem toUnit) {
        if (fromUnit == toUnit) {
            return value;
        }

        float factor;
        switch (fromUnit) {
            case METRIC:
                // Kilograms to pounds: 70 × 2.20462 ≈ 154.32.
                factor = 2.20462F;
                break;

            case IMPERIAL:
                // Pounds to kilograms: 154 × 0.453592 ≈ 69.85.
                factor = 0.453592F;
                break;

            default:
                throw new IllegalArgumentException("Can't convert weight " + value + ", "
                        + "from " + fromUnit + " to " + toUnit);
        }

        return value * factor;
    }
}
