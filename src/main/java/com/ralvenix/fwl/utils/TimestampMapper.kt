/*
 * Contract for turning a timestamp into an integer day index.
 */
package com.ralvenix.fwl.utils

interface TimestampMapper {
    fun toDayIndex(timestamp: Long): Int
}
