/*
 * Provides resource helpers: dp-to-pixel conversion, two-digit padding and selection of
 * gender-specific strings. Both resolveMaleResId overloads read the stored training plan and build
 * a HealthProfile from it. When the gender is male, they look for a string named after the
 * original resource's entry name plus _male. getResourceIdByName finds that string by reflection
 * on R.string and returns -1 when the field is absent. When there is no plan, the user is not
 * male, no _male string exists, or any step throws, the original id is returned.
 */
package com.ralvenix.fwl.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import com.ralvenix.fwl.FitnessApplication
import com.ralvenix.fwl.R
import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.exercise.HealthProfile
import com.ralvenix.fwl.dal.realm.TrainingPlan
import com.ralvenix.fwl.model.Gender

/** The male variant of this string resource for a male user (ResourceUtils.resolveMaleResId). */
fun Int.resolveMaleResId(): Int = ResourceUtils.resolveMaleResId(this)

object ResourceUtils {
    @JvmStatic
    fun dpToPx(ctx: Context, _dp: Float): Int {
        val metrics = ctx.resources.displayMetrics
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, _dp, metrics)
        // Rounds to the nearest pixel, so at density 1.5 a value of 3dp (4.5px) becomes 5.
        return Math.round(px)
    }

    @JvmStatic
    fun formatTwoDigits(integer: Int?): String {
        // Pads with zeros to at least two digits, so 5 gives "05" and 123 stays "123".
        return java.lang.String.format("%02d", integer)
    }

    @JvmStatic
    fun resolveMaleResId(resId: Int): Int {
        // For example, if resId's entry name is workout_title and R.string has workout_title_male,
        // a male user gets that id instead. Only R.string fields are searched.
        var res = resId
        val plan = ConfigRepository.getInstance().trainingPlan

        if (plan != null) {
            try {
                val userProfile = buildPlanParams(plan)
                if (userProfile.gender.isMale) {
                    val parentName = FitnessApplication.instance.resources.getResourceEntryName(resId)
                    val maleResIId = getResourceIdByName("${parentName}_male")

                    if (maleResIId != -1) {
                        res = maleResIId
                    }
                }
            } catch (ex: Exception) {
                // fall back to the original resource
            }
        }

        return res
    }

    @JvmStatic
    fun resolveMaleResId(resId: Int, resources: Resources): Int {
        var resIdResolved = resId
        val plan = ConfigRepository.getInstance().trainingPlan

        if (plan != null) {
            try {
                val userProfile = buildPlanParams(plan)
                if (userProfile.gender.isMale) {
                    val parentName = resources.getResourceEntryName(resId)
                    val maleResIId = getResourceIdByName("${parentName}_male")

                    if (maleResIId != -1) {
                        resIdResolved = maleResIId
                    }
                }
            } catch (ex: Exception) {
                // fall back to the original resource
            }
        }

        return resIdResolved
    }

    // Of the profile built here, the callers above read only the gender.
    private fun buildPlanParams(plan: TrainingPlan): HealthProfile {
        val p = plan.params
        return HealthProfile(
                p.birthDate.time,
                p.initialWeight,
                p.initialHeight,
                Gender.fromIndex(p.gender),
                p.fitnessLevel)

    }

    fun getResourceIdByName(resName: String): Int {
        var id = -1
        try {
            val field = R.string::class.java.getDeclaredField(resName)
            // The field is static, so the object passed to getInt is ignored.
            id = field.getInt(field)
        } catch (ex: Exception) {
            // no string resource with this name
        }

        return id
    }


}
