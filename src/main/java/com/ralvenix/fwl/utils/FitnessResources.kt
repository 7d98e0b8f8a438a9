/*
 * Turns fitness-model values (experience level, goal, body area, unit system, social network) into
 * display strings, drawables and resource URIs. Each lookup goes through a private HashMap keyed
 * by a model enum that holds resource ids. The id is then resolved against the Resources of
 * FitnessApplication's app context, which is fetched again on every call. Gender picks which of
 * two paired maps is used, and in some methods the pair also carries separate ids. A key missing
 * from a map yields null or an empty string, except in getTitle, whose getValue throws
 * NoSuchElementException.
 */
package com.ralvenix.fwl.utils

import android.content.ContentResolver
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import com.ralvenix.fwl.AuthConstants.SocialNetwork
import com.ralvenix.fwl.FitnessApplication
import com.ralvenix.fwl.R
import com.ralvenix.fwl.model.BodyArea
import com.ralvenix.fwl.model.ExperienceLevel
import com.ralvenix.fwl.model.FitnessGoal
import com.ralvenix.fwl.model.Gender
import com.ralvenix.fwl.model.PerceivedEffort
import com.ralvenix.fwl.model.UnitSystem
import java.util.Random

object FitnessResources {

    /**
     * Standard level strings, each Pair holding the ..._male id first and the ..._female id
     * second; only three levels are keyed, so PRE_INTERMEIDATE has no entry here.
     */
    private val levelTitles = object : HashMap<ExperienceLevel, Pair<Int, Int>>() {
        init {
            put(ExperienceLevel.BEGINNER, Pair(
                R.string.level_beginner_male,
                R.string.level_beginner_female
            ))
            put(ExperienceLevel.INTERMEDIATE, Pair(
                R.string.level_intermediate_male,
                R.string.level_intermediate_female
            ))
            put(ExperienceLevel.ADVANCED, Pair(
                R.string.level_advanced_male,
                R.string.level_advanced_female
            ))
        }
    }

    /**
     * Used by the level methods when isStandard is false; unlike levelTitles it also covers
     * PRE_INTERMEIDATE, and it holds subtitle strings for the other levels.
     */
    private val extendedLevelTitles = object : HashMap<ExperienceLevel, Pair<Int, Int>>() {
        init {
            put(ExperienceLevel.BEGINNER, Pair(
                R.string.level_beginner_subtitle_male,
                R.string.level_beginner_subtitle_female
            ))
            put(ExperienceLevel.PRE_INTERMEIDATE, Pair(
                R.string.level_pre_intermediate_male,
                R.string.level_pre_intermediate_female
            ))
            put(ExperienceLevel.INTERMEDIATE, Pair(
                R.string.level_intermediate_subtitle_male,
                R.string.level_intermediate_subtitle_female
            ))
            put(ExperienceLevel.ADVANCED, Pair(
                R.string.level_advanced_subtitle_male,
                R.string.level_advanced_subtitle_female
            ))
        }
    }

    private val zoneLabels = object : HashMap<BodyArea, Int>() {
        init {
            put(BodyArea.ABS, R.string.zone_label_abs)
            put(BodyArea.ARMS, R.string.zone_label_arms)
            put(BodyArea.LEGS, R.string.zone_label_legs)
        }
    }

    /**
     * Read by getGoalDescription for female users and by getTitle; the shown methods only ever
     * read the first id of each pair.
     */
    private val goalTitles = object : HashMap<FitnessGoal, Pair<Int, Int>>() {
        init {
            put(FitnessGoal.LOSE_FAT, Pair(
                R.string.goal_longterm_lose,
                R.string.level_beginner_female
            ))
            put(FitnessGoal.GET_TONED, Pair(
                R.string.goal_longterm_tone,
                R.string.level_intermediate_female
            ))
            put(FitnessGoal.GAIN_MUSCLE, Pair(
                R.string.goal_longterm_gain,
                R.string.level_advanced_female
            ))
        }
    }

    /**
     * Counterpart of goalTitles that getGoalDescription reads when the gender is not female; the
     * order of the puts does not matter in a HashMap.
     */
    private val goalSubtitles = object : HashMap<FitnessGoal, Pair<Int, Int>>() {
        init {
            put(FitnessGoal.GET_TONED, Pair(
                R.string.goal_subtitle_tone,
                R.string.level_intermediate_female
            ))
            put(FitnessGoal.LOSE_FAT, Pair(
                R.string.goal_longterm_lose,
                R.string.level_beginner_lose_fat_female
            ))
            put(FitnessGoal.GAIN_MUSCLE, Pair(
                R.string.goal_longterm_gain,
                R.string.level_advanced_female
            ))
        }
    }

    /**
     * Goal icons chosen when the gender is female; goalIconsAlt below serves every other gender.
     */
    private val goalIcons = object : HashMap<FitnessGoal, Int>() {
        init {
            put(FitnessGoal.LOSE_FAT, R.drawable.ic_goal_lose)
            put(FitnessGoal.GET_TONED, R.drawable.ic_goal_tone)
            put(FitnessGoal.GAIN_MUSCLE, R.drawable.ic_goal_gain)
        }
    }

    private val goalIconsAlt = object : HashMap<FitnessGoal, Int>() {
        init {
            put(FitnessGoal.LOSE_FAT, R.drawable.ic_goalm_lose)
            put(FitnessGoal.GET_TONED, R.drawable.ic_goalm_tone)
            put(FitnessGoal.GAIN_MUSCLE, R.drawable.ic_goalm_gain)
        }
    }

    /**
     * Zone icons chosen when the gender is female; zoneIconsAlt below serves every other gender.
     */
    private val zoneIcons = object : HashMap<BodyArea, Int>() {
        init {
            put(BodyArea.ABS, R.drawable.ic_zone_abs)
            put(BodyArea.ARMS, R.drawable.ic_zone_arms)
            put(BodyArea.LEGS, R.drawable.ic_zone_legs)
        }
    }

    private val zoneIconsAlt = object : HashMap<BodyArea, Int>() {
        init {
            put(BodyArea.ABS, R.drawable.ic_zonem_abs)
            put(BodyArea.ARMS, R.drawable.ic_zonem_arms)
            put(BodyArea.LEGS, R.drawable.ic_zonem_legs)
        }
    }

    /**
     * Maps the nine effort levels, from easiest to hardest, to difficulty strings numbered 0 to 8.
     */
    private val difficultyLabels = object : HashMap<PerceivedEffort, Int>() {
        init {
            put(PerceivedEffort.TOO_EASY, R.string.workout_complete_difficulty_0)
            put(PerceivedEffort.EASY, R.string.workout_complete_difficulty_1)
            put(PerceivedEffort.MODERATE, R.string.workout_complete_difficulty_2)
            put(PerceivedEffort.CONSIDERABLE, R.string.workout_complete_difficulty_3)
            put(PerceivedEffort.CHALLENGING, R.string.workout_complete_difficulty_4)
            put(PerceivedEffort.HARD, R.string.workout_complete_difficulty_5)
            put(PerceivedEffort.VERY_HARD, R.string.workout_complete_difficulty_6)
            put(PerceivedEffort.EXTREMELY_HARD, R.string.workout_complete_difficulty_7)
            put(PerceivedEffort.EXHAUSTED, R.string.workout_complete_difficulty_8)
        }
    }

    /**
     * Display names for the three sign-in networks; getNetworkName returns null for any network
     * left out.
     */
    private val networkNames = object : HashMap<SocialNetwork, Int>() {
        init {
            put(SocialNetwork.GOOGLE, R.string.network_google)
            put(SocialNetwork.FACEBOOK, R.string.network_facebook)
            put(SocialNetwork.RRA, R.string.network_healthy)
        }
    }

    /**
     * Pool for getRandomShareQuote; with 15 ids, the random index runs from 0 to 14.
     */
    private val shareQuotes = listOf(
        R.string.post_share_quote_1,
        R.string.post_share_quote_1_share,
        R.string.post_share_quote_2_share,
        R.string.post_share_quote_3_share,
        R.string.post_share_quote_4_share,
        R.string.post_share_quote_5_share,
        R.string.post_share_quote_6_share,
        R.string.post_share_quote_7_share,
        R.string.post_share_quote_8_share,
        R.string.post_share_quote_1_share_b,
        R.string.post_share_quote_2_share_b,
        R.string.post_share_quote_3_share_b,
        R.string.post_share_quote_4_share_b,
        R.string.post_share_quote_5_share_b,
        R.string.post_share_quote_6_share_b
    )

    private val emptyString = ""

    /**
     * Short weight unit label for the given [UnitSystem].
     */
    @JvmStatic
    fun getUnitLabel(system: UnitSystem): String {
        // Read once into a local so the app context is asked only once per call.
        val resources = resources
        // Any unit system other than METRIC or IMPERIAL falls to the else branch and gets
        // emptyString.
        return when (system) {
            UnitSystem.METRIC -> resources.getString(R.string.kilograms_short)
            UnitSystem.IMPERIAL -> resources.getString(R.string.pounds_short)
            else -> emptyString
        }
    }

    @JvmStatic
    fun getResourceUri(resourceId: Int): Uri {
        val resources = resources
        return Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(resources.getResourcePackageName(resourceId))
            .appendPath(resources.getResourceTypeName(resourceId))
            .appendPath(resources.getResourceEntryName(resourceId))
            .build()
    }

    @JvmStatic
    fun getCaloriesUnit() = getString(R.string.calories_unit)

    /**
     * Creates a new Random on each call and picks a uniform index from 0 until shareQuotes.size.
     */
    fun getRandomShareQuote(): String = getString(shareQuotes[Random().nextInt(shareQuotes.size)])

    /**
     * Takes the second id of the chosen pair and passes it through resolveMaleResId before the
     * lookup. Returns null when the level is absent from the chosen map, as PRE_INTERMEIDATE is
     * when isStandard is true.
     */
    @JvmStatic
    fun getLevelTitle(level: ExperienceLevel, isStandard: Boolean): String? =
        (if (isStandard) levelTitles else extendedLevelTitles)[level]?.second?.let {
            getString(it.resolveMaleResId())
        }

    /**
     * Same lookup as getLevelTitle, but it starts from the first id of the pair.
     */
    @JvmStatic
    fun getLevelSubtitle(level: ExperienceLevel, isStandard: Boolean): String? =
        (if (isStandard) levelTitles else extendedLevelTitles)[level]?.first?.let {
            getString(it.resolveMaleResId())
        }

    /**
     * Female users read goalTitles and all others read goalSubtitles; the first id of the pair is
     * resolved, and a goal missing from the map gives an empty string through orEmpty.
     */
    @JvmStatic
    fun getGoalDescription(goal: FitnessGoal, gender: Gender): String =
        (if (gender.isFemale()) goalTitles else goalSubtitles)[goal]?.first?.let {
            getString(it)
        }.orEmpty()

    /** A goal's name, as the goal choice shows it. */
    @JvmStatic
    fun getTitle(goal: FitnessGoal): String = getString(goalTitles.getValue(goal).first!!)

    /**
     * Null when networkNames has no entry for the network.
     */
    @JvmStatic
    fun getNetworkName(network: SocialNetwork): String? =
        networkNames[network]?.let {
            getString(it)
        }

    /**
     * A goal missing from the chosen map passes null to loadDrawable, which then returns null
     * without touching the context.
     */
    @JvmStatic
    fun getGoalDrawable(goal: FitnessGoal, gender: Gender): Drawable? = loadDrawable(
        when (gender.isFemale()) {
            true -> goalIcons[goal]
            else -> goalIconsAlt[goal]
        }
    )

    /**
     * A zone missing from the chosen map passes null to loadDrawable, which then returns null.
     */
    @JvmStatic
    fun getZoneDrawable(problemZone: BodyArea, gender: Gender): Drawable? = loadDrawable(
        when (gender.isFemale()) {
            true -> zoneIcons[problemZone]
            else -> zoneIconsAlt[problemZone]
        }
    )

    /**
     * A zone absent from zoneLabels yields an empty string.
     */
    @JvmStatic
    fun getZoneLabel(zone: BodyArea, gender: Gender): String = zoneLabels[zone]?.let {
        getString(it)
    }.orEmpty()

    /**
     * A null id short-circuits to null; otherwise ContextCompat loads the drawable through the
     * application context.
     */
    private fun loadDrawable(@DrawableRes resource: Int?): Drawable? = resource?.let {
        ContextCompat.getDrawable(FitnessApplication.getAppContext(), it)
    }

    /**
     * Not cached: each access asks FitnessApplication's app context for its Resources, and every
     * lookup in this object goes through it.
     */
    @JvmStatic
    val resources: Resources
        get() = FitnessApplication.getAppContext().resources

    /**
     * Shared by every string lookup here; throws Resources.NotFoundException for an id the
     * resources do not contain.
     */
    private fun getString(@StringRes res: Int): String = resources.getString(res)
}
