/*
 * Five experience levels, with conversions to and from an int index and from a name string.
 */
package com.ralvenix.fwl.model;

public enum ExperienceLevel {
    ZERO,
    BEGINNER,
    PRE_INTERMEIDATE,
    INTERMEDIATE,
    ADVANCED;

    /**
     * Indexes run from -1 for ZERO to 3 for ADVANCED, one below each ordinal. A null level throws
     * NullPointerException in the switch.
     */
    public static int toIndex(ExperienceLevel level) {
        switch (level) {
            case ZERO:
                return -1;
            case BEGINNER:
                return 0;
            case PRE_INTERMEIDATE:
                return 1;
            case INTERMEDIATE:
                return 2;
            case ADVANCED:
                return 3;
        }

        return -1;
    }

    /**
     * Inverse of toIndex for -1 to 3; any other index gives null, which callers must handle.
     */
    public static ExperienceLevel fromIndex(int index) {
        switch (index) {
            case -1:
                return ZERO;
            case 0:
                return BEGINNER;
            case 1:
                return PRE_INTERMEIDATE;
            case 2:
                return INTERMEDIATE;
            case 3:
                return ADVANCED;
            default:
                return null;
        }
    }

    /**
     * Name strings map one level below their look-alike constants: "INTERMEDIATE" gives
     * PRE_INTERMEIDATE and "ADVANCED" gives INTERMEDIATE. Unknown names give null, and a null name
     * throws NullPointerException.
     */
    public static ExperienceLevel fromName(String name){
        switch (name){
            case "START":
                return ZERO;
            case "NEWBIE":
                return BEGINNER;
            case "INTERMEDIATE":
                return PRE_INTERMEIDATE;
            case "ADVANCED":
                return INTERMEDIATE;
            case "EXPERT":
                return ADVANCED;
        }

        return null;
    }
}
