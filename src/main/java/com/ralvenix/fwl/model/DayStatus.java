/*
 * Six states a training day can be in, from missed or completed through ready, future and locked.
 */
package com.ralvenix.fwl.model;

public enum DayStatus {
    MISSED,
    COMPLETED_TRULY,
    COMPLETED_CONDITIONALLY,
    READY,
    FUTURE,
    LOCKED
}
