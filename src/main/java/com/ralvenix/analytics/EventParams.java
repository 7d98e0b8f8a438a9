package com.ralvenix.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters of an analytics event.
 */
public final class EventParams {

    /**
     * Keys and values in turn: of("type", "cardio", "music", "on").
     */
    public static Map<String, String> of(String... keysAndValues) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }
}
