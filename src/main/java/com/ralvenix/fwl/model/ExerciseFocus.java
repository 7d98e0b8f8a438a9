/*
 * Eight kinds of exercise focus, covering body regions, full body, breathing, warmup and cooldown.
 */
package com.ralvenix.fwl.model;

public enum ExerciseFocus {
    PRESS,
    TOP,
    BOTTOM,
    FULLBODY,
    BREATHE,
    COOLDOWN,
    LOIN,
    WARMUP
}
