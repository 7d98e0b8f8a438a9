/*
 * Two workout categories, cardio and problem zone, carrying no extra data.
 */
package com.ralvenix.fwl.events;

public enum WorkoutCategory {
    CARDIO,
    PROBLEM_ZONE
}
