/*
 * A Pair whose toString prints both values as "(first, second)" using the default locale.
 */
package com.ralvenix.fwl.signin

import android.util.Pair
import java.util.Locale

class FormattedPair<F, S>(first: F, second: S) : Pair<F, S>(first, second) {

    override fun toString(): String {
        return String.format(Locale.getDefault(), "(%s, %s)", first, second)
    }
}
