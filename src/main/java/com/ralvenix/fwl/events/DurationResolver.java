/*
 * Maps a segment kind to a duration for one experience level, which is fixed at construction. Four
 * static tables, one for each timed kind, hold a value for each of the five levels listed. Within
 * a table every level gets the same value: 40, 60, 20 and 10.
 */
package com.ralvenix.fwl.events;

import com.ralvenix.fwl.model.ExperienceLevel;

import java.util.HashMap;
import java.util.Map;

public class DurationResolver {
    /**
     * durationOf reads these values as Integer and unboxes them, so any level passed to the
     * constructor needs an entry in every table.
     */
    private static final Map<ExperienceLevel, Integer> exerciseDurations = new HashMap<ExperienceLevel, Integer>() {{
        put(ExperienceLevel.ZERO, 40);
        put(ExperienceLevel.BEGINNER, 40);
        put(ExperienceLevel.PRE_INTERMEIDATE, 40);
        put(ExperienceLevel.INTERMEDIATE, 40);
        put(ExperienceLevel.ADVANCED, 40);
    }};
    private static final Map<ExperienceLevel, Integer> specularDurations = new HashMap<ExperienceLevel, Integer>() {{
        put(ExperienceLevel.ZERO, 60);
        put(ExperienceLevel.BEGINNER, 60);
        put(ExperienceLevel.PRE_INTERMEIDATE, 60);
        put(ExperienceLevel.INTERMEDIATE, 60);
        put(ExperienceLevel.ADVANCED, 60);
    }};
    private static final Map<ExperienceLevel, Integer> restCardioDurations = new HashMap<ExperienceLevel, Integer>() {{
        put(ExperienceLevel.ZERO, 20);
        put(ExperienceLevel.BEGINNER, 20);
        put(ExperienceLevel.PRE_INTERMEIDATE, 20);
        put(ExperienceLevel.INTERMEDIATE, 20);
        put(ExperienceLevel.ADVANCED, 20);
    }};
    private static final Map<ExperienceLevel, Integer> restCommonDurations = new HashMap<ExperienceLevel, Integer>() {{
        put(ExperienceLevel.ZERO, 10);
        put(ExperienceLevel.BEGINNER, 10);
        put(ExperienceLevel.PRE_INTERMEIDATE, 10);
        put(ExperienceLevel.INTERMEDIATE, 10);
        put(ExperienceLevel.ADVANCED, 10);
    }};

    private ExperienceLevel level;

    public DurationResolver(ExperienceLevel level) {
        this.level = level;
    }

    /**
     * Picks the table by kind and reads it with the stored level; for example, SPECULAR_EXERCISE
     * at BEGINNER gives 60. FLEX returns -1 instead of a table value, and any kind not listed
     * keeps the initial 0.
     */
    public int durationOf(SegmentKind kind) {
        int result = 0;
        switch (kind) {
            case EXERCISE:
                result = exerciseDurations.get(level);
                break;
            case SPECULAR_EXERCISE:
                result = specularDurations.get(level);
                break;
            case REST_CARDIO:
                result = restCardioDurations.get(level);
                break;
            case REST_COMMON:
                result = restCommonDurations.get(level);
                break;
            case FLEX:
                result = -1;
                break;
        }
        return result;
    }
}
