package com.ralvenix.fwl.model

import com.ralvenix.fwl.dal.realm.FutureTrainingDay
import java.util.Date

/**
 * An object that holds the future training plan
 *
 * @param days The future schedule of exercises to do
 * @param endDate The date when plan ends
 */
class FutureTrainingPlan(
    val days: List<FutureTrainingDay>,
    val endDate: Date
)
