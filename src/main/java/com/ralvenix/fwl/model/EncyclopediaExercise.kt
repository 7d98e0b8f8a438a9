/*
 * Holds one encyclopedia exercise and, at construction, turns its raw string lists into typed
 * values. The target list picks a single ExerciseFocus category and the gender string picks a
 * Gender. Restriction and level names are indexed in EnumMaps keyed by their parsed enum, each
 * mapped back to its original string. The raw lists stay private, so callers read only the derived
 * fields.
 */
package com.ralvenix.fwl.model

import com.ralvenix.fwl.dal.realm.ResourceItem
import java.util.ArrayList
import java.util.EnumMap

class EncyclopediaExercise(
    val exerciseId: String,
    val techName: String,
    private val restrictions: ArrayList<String>,
    private val targets: ArrayList<String>,
    val resources: ResourceItem,
    private val levels: ArrayList<String>,
    private val equipment: ArrayList<String>,
    val incompatibleExercises: ArrayList<String>,
    val weightFactor: Float,
    private val gender: String
) {

    val restrictionNames = EnumMap<RestrictionType, String>(RestrictionType::class.java)
    val levelNames = EnumMap<ExperienceLevel, String>(ExperienceLevel::class.java)

    var category: ExerciseFocus? = null
        private set
    var genderType: Gender? = null
        private set

    /**
     * Later checks overwrite earlier ones, so the last matching target wins: targets ["TOP",
     * "BREATHE"] give BREATHE, and no match leaves category null.
     */
    init {
        if (targets.contains("FULL_BODY")) {
            category = ExerciseFocus.FULLBODY
        }
        if (targets.contains("BOTTOM")) {
            category = ExerciseFocus.BOTTOM
        }
        if (targets.contains("TOP")) {
            category = ExerciseFocus.TOP
        }
        if (targets.contains("PRESS")) {
            category = ExerciseFocus.PRESS
        }
        if (targets.contains("WARM_UP")) {
            category = ExerciseFocus.WARMUP
        }
        if (targets.contains("COOL_DOWN")) {
            category = ExerciseFocus.COOLDOWN
        }
        if (targets.contains("LOIN")) {
            category = ExerciseFocus.LOIN
        }
        if (targets.contains("BREATHE")) {
            category = ExerciseFocus.BREATHE
        }

        // Only the exact string "man" yields MALE; anything else, including other casing, yields
        // FEMALE.
        genderType = if (gender == "man") Gender.MALE else Gender.FEMALE

        // Names that fromString maps to null are dropped, and two names parsing to the same type
        // keep the later one.
        for (r in restrictions) {
            val rType = RestrictionType.fromString(r)
            rType?.let {
                restrictionNames[it] = r
            }
        }

        for (s in levels) {
            val lType = ExperienceLevel.fromName(s)
            lType?.let {
                levelNames[it] = s
            }
        }
    }

    override fun toString(): String {
        return "EncyclopediaExercise{exerciseId=$exerciseId}"
    }
}
