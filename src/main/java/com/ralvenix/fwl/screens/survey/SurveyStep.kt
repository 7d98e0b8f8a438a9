/*
 * Survey step identifiers; each label is the same text as its constant's name.
 */
package com.ralvenix.fwl.screens.survey

enum class SurveyStep(val label: String) {
    FITNESS_LEVEL("FITNESS_LEVEL"),
    PERSONAL_DETAILS("PERSONAL_DETAILS"),
    GOAL("GOAL"),
    PROBLEM_ZONE("PROBLEM_ZONE"),
    TRAINING_DAYS("TRAINING_DAYS"),
    WORKOUT_SUMMARY("WORKOUT_SUMMARY"),
    PAY_WALL("PAY_WALL"),
    PHYSICAL_LIMITATIONS("PHYSICAL_LIMITATIONS")
}
