/*
 * Holds one month of weight values: the month's start timestamp, how many days it has, and a
 * timestamp-to-value map that the constructor keeps by reference, so edits made through getValues
 * change this instance.
 */
package com.ralvenix.fwl.screens.myweight;

import java.util.HashMap;
import java.util.Map;

public class MonthData {

    private int daysInMonth;
    private long monthStart;
    private Map<Long, Float> values = new HashMap<>();

    public MonthData(long monthStart, int daysInMonth, Map<Long, Float> values) {
        this.values = values;
        this.monthStart = monthStart;
        this.daysInMonth = daysInMonth;
    }

    public int getDaysInMonth() {
        return daysInMonth;
    }

    public long getMonthStart() {
        return monthStart;
    }

    public Map<Long, Float> getValues() {
        return values;
    }

}
