/*
 * Five kinds of training restriction, with parsing from a name string.
 */
package com.ralvenix.fwl.model;

public enum RestrictionType {
    KNEE,
    BACK,
    BMI,
    AGE,
    CRITICAL_DAYS;

    /**
     * "KNEES" maps to KNEE, while the other names match their constants exactly. Unknown names
     * give null, and a null name throws NullPointerException.
     */
    public static RestrictionType fromString(String name){
        switch (name){
            case "KNEES":
                return KNEE;
            case "BACK":
                return BACK;
            case "BMI":
                return BMI;
            case "AGE":
                return AGE;
            case "CRITICAL_DAYS":
                return CRITICAL_DAYS;
        }
        return null;
    }
}
