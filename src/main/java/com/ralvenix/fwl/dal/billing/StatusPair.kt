/*
 * Holds a kind and a status; only status 2 or 3 counts as active.
 */
package com.ralvenix.fwl.dal.billing

class StatusPair(private val kind: Int, private val status: Int) {

    @Suppress("unused")
    fun isActiveStatus(): Boolean {
        return status == 3 || status == 2
    }
}
