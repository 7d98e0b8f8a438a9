/*
 * Pairs a log day's calendar index with a future day's sequence index.
 */
package com.ralvenix.fwl.training.stamp

import java.io.Serializable

data class DaysMatching(val calendarIndex: Int, val sequenceIndex: Int) : Serializable
