/*
 * A Serializable set of optional back, knee and movement limitations; hasAnyLimitation is true
 * when at least one flag is set.
 */
package com.ralvenix.fwl.model

import java.io.Serializable

/**
 * The optionally selected physical limitations.
 */
data class PhysicalLimitations(
    var backPain: Boolean = false,
    val kneePain: Boolean = false,
    var restrictedOfMovement: Boolean = false
) : Serializable {

    fun hasAnyLimitation(): Boolean {
        return backPain || kneePain || restrictedOfMovement
    }
}
