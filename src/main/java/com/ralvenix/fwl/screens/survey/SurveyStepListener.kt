/*
 * Callback a survey host implements to learn that a step has finished.
 */
package com.ralvenix.fwl.screens.survey

interface SurveyStepListener {
    fun onStepCompleted()
}
