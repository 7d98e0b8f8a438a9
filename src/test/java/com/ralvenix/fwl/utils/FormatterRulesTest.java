/*
 * Checks the height, weight and glass-size formatters with fixed inputs, and DateHelper's two
 * day-count methods across a daylight-saving change. The time-zone test sets the JVM default zone
 * and restores it in finally, so later tests keep their own zone.
 */
package com.ralvenix.fwl.utils;

import static org.junit.Assert.assertEquals;

import com.ralvenix.fwl.model.UnitSystem;
import com.ralvenix.fwl.utils.formatter.HeightFormatter;
import com.ralvenix.fwl.utils.formatter.WeightFormatter;
import com.ralvenix.fwl.utils.formatter.WeightStepFormatter;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Heights in cm or feet and inches; weights in kg or converted to lbs; glass sizes in steps of 50 ml or whole fluid ounces; days between dates in whole calendar days. */
@RunWith(RobolectricTestRunner.class)
public class FormatterRulesTest {

    @Test
    public void heightsWeightsAndGlassSizesFollowTheUnitSystem() {
        assertEquals("180 cm", new HeightFormatter(180f, UnitSystem.METRIC).format().toString());
        // 71 inches is 5 × 12 + 11, shown as 5′ 11″.
        assertEquals("5′ 11″", new HeightFormatter(71f, UnitSystem.IMPERIAL).format().toString());
        assertEquals("70 kg", new WeightFormatter(70f, UnitSystem.METRIC).format().toString());
        // 10 kg × 2.20462 ≈ 22.05 lbs, shown by formatImperial as a whole 22.
        assertEquals("22 lbs", new WeightFormatter(10f, UnitSystem.IMPERIAL).formatImperial().toString());
        // 175 ml is shown as 150 ml: the value is placed on a 50 ml step, and this midway value
        // goes down rather than up to 200.
        assertEquals("150 ml", new WeightStepFormatter(175f, UnitSystem.METRIC).format().toString());
        // 250 ml ÷ 29.57 ≈ 8.45 fl oz, shown as a whole 8.
        assertEquals("8 fl oz", new WeightStepFormatter(250f, UnitSystem.IMPERIAL).format().toString());
    }

    @Test
    public void dayCountsAcrossTheSpringClockChangeCountWholeDays() {
        TimeZone zone = TimeZone.getDefault();
        // Berlin's spring clock change falls between these two noons, so the span between them is
        // 47 hours rather than 48.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            Calendar saturday = Calendar.getInstance();
            saturday.set(2024, Calendar.MARCH, 30, 12, 0);
            Calendar monday = Calendar.getInstance();
            monday.set(2024, Calendar.APRIL, 1, 12, 0);
            // 47 hours in milliseconds divided by 24 hours would truncate to 1, yet both methods
            // must return 2 calendar days.
            assertEquals(2, DateHelper.daysBetweenDates(saturday.getTime(), monday.getTime()));
            assertEquals(2, DateHelper.daysBetweenMillis(saturday.getTimeInMillis(), monday.getTimeInMillis()));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
