/*
 * Formats floats with exactly two decimals and at least one integer digit, so 0.5f gives "0.50"
 * and any negative value gives "-".
 */
package com.ralvenix.fwl.utils

import java.text.DecimalFormat

object DecimalFormatUtils {

    private val formatter = DecimalFormat("#.00").apply { minimumIntegerDigits = 1 }

    @JvmStatic
    fun formatOrDash(f: Float): String {
        return if (f >= 0) {
            format(f)
        } else {
            "-"
        }
    }

    fun format(f: Float): String {
        return formatter.format(f.toDouble())
    }

}
