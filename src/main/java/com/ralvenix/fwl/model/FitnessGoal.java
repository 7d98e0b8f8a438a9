/*
 * Three fitness goals, with an int index mapping in both directions.
 */
package com.ralvenix.fwl.model;

public enum FitnessGoal {
    GET_TONED,
    LOSE_FAT,
    GAIN_MUSCLE;

    /**
     * The indexes do not follow declaration order: LOSE_FAT is 0 and GET_TONED is 1, and fromIndex
     * uses the same pairs.
     */
    public static int toIndex(FitnessGoal goal) {
        switch (goal) {
            case GET_TONED:
                return 1;
            case LOSE_FAT:
                return 0;
            case GAIN_MUSCLE:
                return 2;
        }

        return -1;
    }

    /**
     * Any index outside 0 to 2 falls back to LOSE_FAT instead of returning null.
     */
    public static FitnessGoal fromIndex(int index) {
        switch (index) {
            case 0:
                return LOSE_FAT;
            case 1:
                return GET_TONED;
            case 2:
                return GAIN_MUSCLE;
            default:
                return LOSE_FAT;
        }
    }
}
