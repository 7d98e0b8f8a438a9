package com.ralvenix.fwl.screens.profile

import android.net.Uri
import com.ralvenix.fwl.dal.billing.SubscriptionType
import com.ralvenix.fwl.model.BodyArea
import com.ralvenix.fwl.model.ExperienceLevel
import com.ralvenix.fwl.model.FitnessGoal
import com.ralvenix.fwl.model.Gender

/** What the profile shows: the plan's answers, the subscription and the workout music. */
data class ProfileState(
    val gender: Gender,
    val subscription: SubscriptionType,
    val level: ExperienceLevel,
    val problemZone: BodyArea,
    val goal: FitnessGoal,
    val workoutsPerDay: Int,
    val musicEnabled: Boolean,
    val musicName: String?,
    val musicImage: Uri?
)
