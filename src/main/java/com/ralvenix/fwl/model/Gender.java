/*
 * Two genders, with int index conversions and equality helpers.
 */
package com.ralvenix.fwl.model;

public enum Gender {
    FEMALE,
    MALE;

    /**
     * A null gender throws NullPointerException in the switch; no constant reaches the final -1.
     */
    public static int toIndex(Gender gender) {
        switch (gender) {
            case FEMALE:
                return 0;
            case MALE:
                return 1;
        }

        return -1;
    }

    /**
     * Uses the same pairs as toIndex, 0 for FEMALE and 1 for MALE; any other index gives null.
     */
    public static Gender fromIndex(int index) {
        switch (index) {
            case 0:
                return FEMALE;
            case 1:
                return MALE;
            default:
                return null;
        }
    }

    public boolean isFemale() {
        return this == FEMALE;
    }

    public boolean isMale() {
        return this == MALE;
    }
}
