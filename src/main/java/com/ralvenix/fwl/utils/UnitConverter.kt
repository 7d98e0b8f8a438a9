package com.ralvenix.fwl.utils

/**
 * Rounding of amounts shown on the pickers.
 */
class UnitConverter {
    companion object {
        fun roundToInt(value: Float) = Math.round(value)
    }
}
