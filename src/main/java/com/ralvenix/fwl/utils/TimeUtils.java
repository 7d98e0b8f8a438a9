/*
 * Converts seconds to whole minutes rounding up, so 61 gives 2 and 0 gives 0.
 */
package com.ralvenix.fwl.utils;

public final class TimeUtils {

    public static int ceilMinutes(int seconds) {
        return (int) Math.ceil(seconds / 60f);
    }
}
