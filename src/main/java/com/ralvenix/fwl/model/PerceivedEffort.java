/*
 * Nine effort ratings, listed in rising order.
 */
package com.ralvenix.fwl.model;

public enum PerceivedEffort {
    TOO_EASY,
    EASY,
    MODERATE,
    CONSIDERABLE,
    CHALLENGING,
    HARD,
    VERY_HARD,
    EXTREMELY_HARD,
    EXHAUSTED;

    /**
     * Maps each rating to (ordinal + 1) / 9, so TOO_EASY gives about 0.11 and EXHAUSTED gives 1.0;
     * reordering the constants changes these values.
     */
    public float getFraction() {
        return ((float) (ordinal() + 1)) / values().length;
    }
}
