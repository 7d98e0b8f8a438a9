package com.ralvenix.fwl.screens.settings

import android.util.Pair
import com.ralvenix.fwl.utils.SharedPrefsHolder
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The user's settings, kept in their own preferences file, each under its property's name. Times
 * of day are stored as minutes since midnight and read as (hour, minute).
 */
class SettingsStorage private constructor() : SharedPrefsHolder() {

    override fun deleteAll() = "settings.prefs"

    /** The subscription alias of the deep link the app was installed from. */
    var deepAlias: String? by string()
    var googleAccountName: String? by string()
    var isCalendarSyncEnabled by flag(false)
    var isGoogleFitEnabled by flag(false)
    var isRemindersEnabled by flag(true)
    var isTrainingReminderEnabled by flag(true)
    var isWeightReminderEnabled by flag(false)
    /** The user has set the weight reminder once. */
    var isFamiliarWeightReminder by flag(false)
    var isWarmupEnabled by flag(true)
    var isCooldownEnabled by flag(true)
    /** Whether the survey's weight, height and birth date were picked, not left at their defaults. */
    var isWeightEdited by flag(false)
    var isHeightEdited by flag(false)
    var isBirthDateEdited by flag(false)
    /** Whether the paywall's products were logged as shown (SH). */
    var isPaywallShSent by flag(false)
    /** The purchase link the paywall asked for on its start button. */
    var startPurchase: String? by string()

    fun getInt(key: String, default: Int) = prefs.getInt(key, default)

    fun setCancelPaywall(cancel: Boolean) = prefs.edit().putBoolean("cancelPaywall", cancel).apply()

    fun isInAppFlowStarted() = prefs.getBoolean("inAppFlowStarted", false)

    fun setInAppFlowStarted(started: Boolean) = prefs.edit().putBoolean("inAppFlowStarted", started).apply()

    fun setInappCode(code: String?) = prefs.edit().putString("inappCode", code).apply()

    fun setAttributionPending(pending: Boolean) = prefs.edit().putBoolean("attributionPending", pending).apply()

    fun getTrainingReminderTime() = time("trainingReminderTime", 18 * 60)!!

    fun setTrainingReminderTime(hour: Int, minute: Int) = prefs.edit().putInt("trainingReminderTime", hour * 60 + minute).apply()

    /** The time a workout was put off to today, or null. */
    fun getPostponedWorkoutTime() = time("postponedWorkoutTime", -1)

    fun getWaterFromTime() = time("waterFromTime", 8 * 60)!!

    fun setWaterFromTime(hour: Int, minute: Int) = prefs.edit().putInt("waterFromTime", hour * 60 + minute).apply()

    fun getWaterToTime() = time("waterToTime", 22 * 60)!!

    fun setWaterToTime(hour: Int, minute: Int) = prefs.edit().putInt("waterToTime", hour * 60 + minute).apply()

    /** Hours between water reminders. */
    fun getWaterIntervalTime() = prefs.getFloat("waterIntervalTime", 2f)

    fun setWaterIntervalTime(hours: Float) = prefs.edit().putFloat("waterIntervalTime", hours).apply()

    /** The water screen's offer to set water reminders is off. */
    var isWaterReminderDisabled by flag(false)

    /** The GDPR consent given on this device. */
    var isPolicyAccepted by flag(false)
    /** Set once a data request was sent to support. */
    var isSupportRequestPending by flag(false)
    var email: String? by string()
    /** Glass size (ml). */
    fun getWaterCapacity() = prefs.getFloat("waterCapacity", 250f)

    fun setWaterCapacity(ml: Float) = prefs.edit().putFloat("waterCapacity", ml).apply()

    fun isWaterPlanPro() = prefs.getBoolean("waterPlanPro", false)

    fun setWaterPlanPro(pro: Boolean) = prefs.edit().putBoolean("waterPlanPro", pro).apply()

    fun isWaterPlanActivated() = prefs.getBoolean("waterPlanActivated", false)

    fun setWaterPlanActivated(activated: Boolean) = prefs.edit().putBoolean("waterPlanActivated", activated).apply()

    fun setAquaProPlanDate(day: Long) = prefs.edit().putLong("aquaProPlanDate", day).apply()

    fun setAquaLastFilledDay(day: Long) = prefs.edit().putLong("aquaLastFilledDay", day).apply()

    /** The day the plan-changed dialog was last shown. */
    fun getWaterPlanChangedDay() = prefs.getLong("waterPlanChangedDay", 0)

    fun setWaterPlanChangedDay(day: Long) = prefs.edit().putLong("waterPlanChangedDay", day).apply()

    fun getAquaScreenVisits() = prefs.getInt("aquaScreenVisits", 0)

    fun incrementAquaScreenVisits() = prefs.edit().putInt("aquaScreenVisits", prefs.getInt("aquaScreenVisits", 0) + 1).apply()

    private fun time(key: String, default: Int) =
        prefs.getInt(key, default).takeIf { it >= 0 }?.let { Pair(it / 60, it % 60) }

    private fun flag(default: Boolean) = object : ReadWriteProperty<SettingsStorage, Boolean> {
        override fun getValue(thisRef: SettingsStorage, property: KProperty<*>) = prefs.getBoolean(property.name, default)
        override fun setValue(thisRef: SettingsStorage, property: KProperty<*>, value: Boolean) =
            prefs.edit().putBoolean(property.name, value).apply()
    }

    private fun string() = object : ReadWriteProperty<SettingsStorage, String?> {
        override fun getValue(thisRef: SettingsStorage, property: KProperty<*>): String? = prefs.getString(property.name, null)
        override fun setValue(thisRef: SettingsStorage, property: KProperty<*>, value: String?) =
            prefs.edit().putString(property.name, value).apply()
    }

    companion object {
        private val shared by lazy { SettingsStorage() }

        @JvmStatic
        fun getInstance() = shared
    }
}
