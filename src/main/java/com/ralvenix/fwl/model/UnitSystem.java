/*
 * Metric and imperial unit systems, each tied to a lowercase code string.
 */
package com.ralvenix.fwl.model;

public enum UnitSystem {
    METRIC("metric"),
    IMPERIAL("imperial");

    private String code;

    UnitSystem(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Linear, case-sensitive lookup by code: "metric" gives METRIC, while "Metric" or null gives
     * null.
     */
    public static UnitSystem fromCode(String code) {
        if (code == null)
            return null;

        for (UnitSystem item : UnitSystem.values()) {
            if (item.code.equals(code)) {
                return item;
            }
        }

        return null;
    }
}
