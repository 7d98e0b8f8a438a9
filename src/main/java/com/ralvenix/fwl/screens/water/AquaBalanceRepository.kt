package com.ralvenix.fwl.screens.water

import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.dal.realm.AquaDaySample
import com.ralvenix.fwl.screens.settings.SettingsStorage
import com.ralvenix.fwl.utils.DateHelper
import com.ralvenix.fwl.utils.MeasureFormatter
import java.util.Date

/**
 * The water drunk each day (ml), one AquaDaySample a day keyed by the day's start.
 */
class AquaBalanceRepository {
    private val store = ConfigRepository

    /** 30 ml a kg of the profile's weight, 2000 ml without one. */
    fun recommendedGoal(): Int = store.trainingPlan?.params?.initialWeight?.takeIf { it > 0 }?.let { (it * 30).toInt() } ?: 2000

    /** A beginner's daily goal (ml); a pro's is the recommended one. */
    fun limit(pro: Boolean) = if (pro) recommendedGoal() else BEGINNER_LIMIT

    /**
     * Adds glasses (negative to remove) of the stored glass size to today, not below 0. The sample
     * has no primary key, so today's stored one is changed in place.
     */
    fun addGlasses(count: Int) {
        val today = DateHelper.startOfToday().time
        val pro = SettingsStorage.getInstance().isWaterPlanPro()
        val stored = store.getAquaDaySample(today)
        val sample = stored ?: AquaDaySample().apply { date = today }
        val change = {
            sample.consume = maxOf(0, sample.consume + count * SettingsStorage.getInstance().getWaterCapacity().toInt())
            sample.limit = limit(pro)
            sample.isPro = pro
        }
        if (stored != null) store.execute { change() } else store.save(sample.apply { change() })
    }

    fun loadState(): WaterState {
        val today = DateHelper.startOfToday().time
        val pro = SettingsStorage.getInstance().isWaterPlanPro()
        val samples = store.getAquaDaySamples().associateBy { it.date }
        val consumed = samples[today]?.consume ?: 0
        val met = { day: Long -> samples[day]?.let { it.consume >= it.limit } ?: false }
        var streak = if (met(today)) 1 else 0
        var day = dayBefore(today)
        while (met(day)) { streak++; day = dayBefore(day) }
        var missed = 0
        day = dayBefore(today)
        val first = samples.keys.minOrNull() ?: today
        while (day >= first && !met(day)) { missed++; day = dayBefore(day) }
        val planDay = DateHelper.daysBetweenMillis(first, today).toInt() + 1
        return WaterState(pro, MeasureFormatter.mlToDisplay(consumed), MeasureFormatter.mlToDisplay(limit(pro)), streak, planDay, missed)
    }

    private fun dayBefore(day: Long) = DateHelper.addDays(Date(day), -1).time

    companion object {
        private const val BEGINNER_LIMIT = 1500
    }
}
