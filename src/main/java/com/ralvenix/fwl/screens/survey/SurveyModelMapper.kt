/*
 * Converts between the stored TrainingPlan and the survey's SurveyModel in both directions.
 * Because apply implements an RxJava BiFunction, it can combine a plan source with a unit-system
 * source into one result. Reading converts the stored metric weight and height into the requested
 * units. Writing converts them back and recomputes both minor target indices from the major target
 * and gender, since SurveyModel carries only the major target.
 */
package com.ralvenix.fwl.screens.survey

import com.annimon.stream.Optional
import com.ralvenix.fwl.dal.billing.SubscriptionManager
import com.ralvenix.fwl.dal.realm.TrainingPlan
import com.ralvenix.fwl.dal.realm.TrainingPlanParams
import com.ralvenix.fwl.dal.realm.TrainingSchedule
import com.ralvenix.fwl.model.BodyArea
import com.ralvenix.fwl.model.ExperienceLevel
import com.ralvenix.fwl.model.FitnessGoal
import com.ralvenix.fwl.model.Gender
import com.ralvenix.fwl.model.PhysicalLimitations
import com.ralvenix.fwl.model.UnitSystem
import com.ralvenix.fwl.utils.converter.HeightConverter
import com.ralvenix.fwl.utils.converter.WeightConverter
import io.reactivex.functions.BiFunction
import java.util.Date

/**
 * Turns an Optional of TrainingPlan plus the display unit system into an Optional of SurveyModel.
 * toTrainingPlan maps back and stores weight and height in metric.
 */
class SurveyModelMapper : BiFunction<Optional<TrainingPlan>, UnitSystem, Optional<SurveyModel>> {

    /**
     * The converters and the subscription manager are created once per mapper and shared by both
     * mapping directions.
     */
    private val weightConverter = WeightConverter()
    private val heightConverter = HeightConverter()
    private val billingManager = SubscriptionManager()

    // secondary target index derived from the major target index and gender
    private fun minorTargetFor(majorTarget: Int, gender: Gender): Int {
        // Identity check on the enum: any gender other than MALE takes the second branch. For
        // major targets 0 to 2 this index and minorTarget2For's together with the major form a
        // permutation of 0, 1 and 2, e.g. male 2 gives minors 1 and 0.
        return if (gender === Gender.MALE) {
            when (majorTarget) {
                0 -> 2
                1 -> 2
                2 -> 1
                else -> 2
            }
        } else {
            when (majorTarget) {
                0 -> 2
                1 -> 0
                2 -> 0
                else -> 2
            }
        }
    }

    // third target index derived from the major target index and gender
    private fun minorTarget2For(majorTarget: Int, gender: Gender): Int {
        // Any major index outside 0 to 2 yields 2 here and in minorTargetFor alike, e.g. female 1
        // gives 2 here and 0 there.
        return if (gender === Gender.MALE) {
            when (majorTarget) {
                0 -> 1
                1 -> 0
                2 -> 0
                else -> 2
            }
        } else {
            when (majorTarget) {
                0 -> 1
                1 -> 2
                2 -> 1
                else -> 2
            }
        }
    }

    private fun toSurveyModel(model: TrainingPlan, units: UnitSystem): SurveyModel {
        val defaultTime = Date().time
        // A plan without a start date reports the current time as its creation time.
        val createdAt = model.startDate?.time ?: defaultTime
        val params = model.params
        val level = ExperienceLevel.fromIndex(params.fitnessLevel)
        val gender = Gender.fromIndex(params.gender)
        val goal = FitnessGoal.fromIndex(params.fitnessGoal)
        val progress = PhysicalLimitations(params.isBackPain, params.isKneePain, params.isRestrictedOfMovement)
        return SurveyModel(
                createdAt,
                level,
                units,
                goal,
                weightConverter.convert(params.initialWeight.toFloat(), UnitSystem.METRIC, units),
                heightConverter.convert(params.initialHeight.toFloat(), UnitSystem.METRIC, units).toInt(),
                gender,
                params.birthDate.time,
                model.schedule.weekdays,
                model.schedule.workoutsPerDay,
                billingManager.isBasicAccount2,
                BodyArea.fromIndex(params.majorTarget),
                progress
        )
    }

    override fun apply(optional: Optional<TrainingPlan>, system: UnitSystem): Optional<SurveyModel> {
        // When optional.isPresent is false, nothing is mapped and Optional.ofNullable(null) is returned.
        return if (optional.isPresent) {
            // A present plan is mapped using the unit system supplied alongside it.
            Optional.of(toSurveyModel(optional.get(), system))
        } else {
            Optional.ofNullable(null)
        }
    }

    fun toTrainingPlan(model: SurveyModel): TrainingPlan {
        // One timestamp serves as the start, modified and revision date of the new plan.
        val startDate = Date(model.createdAt)
        val params = TrainingPlanParams()
        params.fitnessLevel = ExperienceLevel.toIndex(model.level)
        params.basic = model.isPaid
        params.birthDate = Date(model.birthMillis)
        // Converts from the model's own units back to metric, the reverse of toSurveyModel.
        params.initialWeight = weightConverter.convert(model.weight, model.units, UnitSystem.METRIC).toDouble()
        params.initialHeight = heightConverter.convert(model.height.toFloat(), model.units, UnitSystem.METRIC).toDouble()
        params.gender = Gender.toIndex(model.gender)
        params.fitnessGoal = FitnessGoal.toIndex(model.goal)
        params.isBackPain = model.progress.backPain
        params.isKneePain = model.progress.kneePain
        params.isRestrictedOfMovement = model.progress.restrictedOfMovement
        // Both minor targets are derived from this index together with gender, e.g. a female with
        // major 0 gets minors 2 and 1.
        val majorTarget = model.problemZone.index
        params.majorTarget = majorTarget
        params.minorTarget = minorTargetFor(majorTarget, model.gender)
        params.minorTarget2 = minorTarget2For(majorTarget, model.gender)

        val plan = TrainingPlan()
        plan.params = params
        plan.modifiedDate = startDate
        plan.startDate = startDate
        plan.revisionDate = startDate

        // A fresh schedule takes the model's days and workouts per day unchanged.
        val schedule = TrainingSchedule()
        schedule.workoutsPerDay = model.workoutsPerDay
        schedule.weekdays = model.trainingDays
        plan.schedule = schedule
        return plan
    }
}
