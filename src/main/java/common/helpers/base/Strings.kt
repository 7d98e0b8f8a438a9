@file:JvmName("Strings")

package common.helpers.base

import com.ralvenix.fwl.FitnessApplication

/**
 * 64-bit FNV-1a of the UTF-8 bytes: how the tracking backend keys a posted purchase.
 */
fun hashOf(text: String): Long {
    var hash = -0x340d631b7bdddcdbL
    for (byte in text.toByteArray()) {
        hash = (hash xor (byte.toLong() and 0xFF)) * 0x100000001b3L
    }
    return hash
}

/**
 * The app's string resource of that name, or 0.
 */
fun stringResId(name: String): Int = FitnessApplication.getAppContext().let {
    it.resources.getIdentifier(name, "string", it.packageName)
}
