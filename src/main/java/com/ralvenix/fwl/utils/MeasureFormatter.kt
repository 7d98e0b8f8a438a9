/*
 * Converts liquid volumes between millilitres and US fluid ounces according to the stored unit
 * system, and formats floats with DecimalFormat. Conversions round to whole units, so a round trip
 * can drift. For example, 250 ml shows as 8 fl oz (8.45 rounded), and 8 fl oz converts back to 237
 * ml.
 */
package com.ralvenix.fwl.utils

import android.text.TextUtils
import com.ralvenix.fwl.model.UnitSystem
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object MeasureFormatter {
    private val oneDecimalFormat = DecimalFormat("#.0")
    private val flexDecimalFormat = DecimalFormat("#.#")
    private val wholeFormat = DecimalFormat("#")

    fun flOzToMl(flOz: Float): Int {
        return Math.round(flOz / 0.033814022558919).toInt()
    }

    @JvmStatic
    fun mlToFlOz(ml: Float): Int {
        return Math.round(ml * 0.033814022558919).toInt()
    }

    @JvmStatic
    fun displayToMl(value: Float): Int {
        return when (UnitSystemPrefs.getInstance().unitSystem) {
            // In metric, toInt() truncates and does not round, so 250.7 becomes 250.
            UnitSystem.METRIC -> value.toInt()
            UnitSystem.IMPERIAL -> flOzToMl(value)
        }
    }

    @JvmStatic
    fun mlToDisplay(value: Int): Int {
        return when (UnitSystemPrefs.getInstance().unitSystem) {
            UnitSystem.METRIC -> value
            UnitSystem.IMPERIAL -> mlToFlOz(value.toFloat())
        }
    }

    @JvmStatic
    fun formatDecimal(f: Float, flexDecimal: Boolean = false, decimalSeparator: String? = null): String {
        return if (flexDecimal) {
            // The flexible pattern drops a zero fraction, giving 2.0 as "2" and 2.5 as "2.5". The
            // fixed pattern always keeps one decimal, giving 2.0 as "2.0".
            withSeparator(flexDecimalFormat, decimalSeparator)
        } else {
            withSeparator(oneDecimalFormat, decimalSeparator)
        }.format(f.toDouble())
    }

    @JvmStatic
    fun formatDisplay(value: Float, flexDecimal: Boolean): String {
        return formatDecimal(value, flexDecimal)
    }

    @JvmStatic
    fun formatWhole(f: Float): String {
        // DecimalFormat rounds half-even by default, so 2.5 gives "2" and 3.5 gives "4".
        return wholeFormat.format(f.toDouble())
    }

    private fun withSeparator(format: DecimalFormat, decimalSeparator: String?): DecimalFormat {
        // This changes the shared formatter itself, so 0.5 prints as "0.5" rather than ".5" on
        // every later call as well.
        format.minimumIntegerDigits = 1
        if (TextUtils.isEmpty(decimalSeparator)) {
            return format
        }
        // A custom separator goes on a clone so the shared formatter keeps its symbols. Only the
        // first character is used, and the other symbols come from the default locale.
        val result = format.clone() as DecimalFormat
        val symbols = DecimalFormatSymbols()
        symbols.decimalSeparator = decimalSeparator!![0]
        result.decimalFormatSymbols = symbols
        return result
    }
}
