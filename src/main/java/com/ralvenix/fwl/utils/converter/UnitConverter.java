/*
 * Contract for converting a float measurement from one unit system to another.
 */
package com.ralvenix.fwl.utils.converter;

import com.ralvenix.fwl.model.UnitSystem;

public interface UnitConverter {
    float convert(float value, UnitSystem from, UnitSystem to);
}
