/*
 * Pairs a value of any type with a read-only Long timestamp.
 */
package com.ralvenix.fwl.cache

internal class TimestampedValue<T>(val timestamp: Long, val value: T)
