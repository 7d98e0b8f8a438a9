/*
 * Selects which persistence steps DayStamper.stamp runs after pairing.
 */
package com.ralvenix.fwl.training.stamp

enum class StampMode {
    EXPLORATION, MOVEMENT, COMPLETION
}
