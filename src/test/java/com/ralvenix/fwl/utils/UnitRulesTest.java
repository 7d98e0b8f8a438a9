/*
 * Checks the weight and height converters between metric and imperial units in both directions, a
 * same-unit conversion returning its input, and AgeCalculator counting whole years from a birth
 * time in milliseconds.
 */
package com.ralvenix.fwl.utils;

import static org.junit.Assert.assertEquals;

import com.ralvenix.fwl.model.UnitSystem;
import com.ralvenix.fwl.utils.age.AgeCalculator;
import com.ralvenix.fwl.utils.converter.HeightConverter;
import com.ralvenix.fwl.utils.converter.WeightConverter;

import java.util.Calendar;

import org.junit.Test;

public class UnitRulesTest {

    @Test
    public void convertersChangeUnitsBothWaysAndKeepTheSameUnit() {
        WeightConverter weight = new WeightConverter();
        // The expected values imply about 2.2046 lb per kg (70 becomes 154.32) and about 0.3937 in
        // per cm (180 becomes 70.87).
        assertEquals(154.32f, weight.convert(70f, UnitSystem.METRIC, UnitSystem.IMPERIAL), 0.01f);
        assertEquals(70f, weight.convert(154.324f, UnitSystem.IMPERIAL, UnitSystem.METRIC), 0.01f);
        // A delta of 0 means a same-unit conversion must return the value exactly.
        assertEquals(70f, weight.convert(70f, UnitSystem.IMPERIAL, UnitSystem.IMPERIAL), 0f);

        HeightConverter height = new HeightConverter();
        assertEquals(70.87f, height.convert(180f, UnitSystem.METRIC, UnitSystem.IMPERIAL), 0.01f);
        assertEquals(180f, height.convert(70.866f, UnitSystem.IMPERIAL, UnitSystem.METRIC), 0.01f);
    }

    @Test
    public void ageCountsOnlyYearsWhoseAnniversaryHasPassed() {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -30);
        assertEquals(30, new AgeCalculator().toDayIndex(birth.getTimeInMillis()));
        // One day later puts the thirtieth birthday tomorrow, so only 29 whole years have passed.
        birth.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(29, new AgeCalculator().toDayIndex(birth.getTimeInMillis()));
    }
}
