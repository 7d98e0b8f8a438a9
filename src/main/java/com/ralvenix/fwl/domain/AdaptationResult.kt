/*
 * Bundles an adapted training session with its stamp mode and a silent-adaptation flag.
 */
package com.ralvenix.fwl.domain

import com.ralvenix.fwl.events.TrainingSession
import com.ralvenix.fwl.training.stamp.StampMode

data class AdaptationResult(val info: TrainingSession, val isSilentAdaptation: Boolean, val mode: StampMode)
