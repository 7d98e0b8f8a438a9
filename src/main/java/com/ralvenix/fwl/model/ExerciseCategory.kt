package com.ralvenix.fwl.model

/**
 * The catalogue names the focus of an exercise its category.
 */
typealias ExerciseCategory = ExerciseFocus
