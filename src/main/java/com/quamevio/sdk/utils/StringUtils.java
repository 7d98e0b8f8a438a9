package com.quamevio.sdk.utils;

import java.util.Arrays;
import java.util.stream.Collectors;

public class StringUtils {

    /**
     * "1, 2,3" gives {"1", "2", "3"}; null or blank text gives an empty array.
     */
    public static String[] toStringArray(String joined) {
        return hasText(joined) ? joined.trim().split("\\s*,\\s*") : new String[0];
    }

    /**
     * Blank entries are skipped; any other non-numeric entry throws NumberFormatException.
     */
    public static int[] toIntArray(String[] values) {
        return Arrays.stream(values).filter(StringUtils::hasText).mapToInt(v -> Integer.parseInt(v.trim())).toArray();
    }

    /**
     * {1, 2, 3} gives "1,2,3".
     */
    public static String join(int[] ids) {
        return Arrays.stream(ids).mapToObj(String::valueOf).collect(Collectors.joining(","));
    }

    /**
     * Digits only, so the text parses as an int with no trimming.
     */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d{1,9}");
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
