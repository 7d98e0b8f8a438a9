package com.quamevio.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * A given date is kept; null or empty gives the current time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDate(String date) {
        return StringUtils.hasText(date) ? date : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
