/*
 * Runs the three-step water reminder setup. Picking a start time saves it and opens the end-time
 * picker; picking an end time saves it and opens the interval picker; picking an interval saves it
 * and arms a repeating alarm. Each step is its own object, registered as its picker's restorer
 * class, so a recreated picker still finds the step that handles it.
 */
package com.ralvenix.fwl.screens.settings

import android.text.format.DateUtils
import com.ralvenix.fwl.screens.BaseDialogFragment
import com.ralvenix.fwl.screens.mvp.DialogListener
import com.ralvenix.fwl.utils.ReminderScheduler
import com.ralvenix.fwl.widget.picker.NumberPickerDialogFragment
import com.ralvenix.fwl.widget.picker.SimplePickerDialogFragment
import com.ralvenix.fwl.widget.picker.TimePickerDialogFragment

/**
 * The water reminder settings that ReminderScheduler's pickers report to, in turn: the start time,
 * the end time, then the hours between reminders, which arms the water alarm (31) from the start
 * time on.
 */
object WaterReminderSettings : DialogListener {
    /**
     * NotificationPublisher matches this id and shows the water notification only between the
     * saved start and end times.
     */
    const val ALARM_ID = 31

    override fun onDialogShown(dialog: BaseDialogFragment<*>) {
        (dialog as? TimePickerDialogFragment)?.setListenerWithRestorerClass(TimePickerDialogFragment.TimeSelectionListener { hour, minute ->
            SettingsStorage.getInstance().setWaterFromTime(hour, minute)
            ReminderScheduler.INSTANCE.showEndTimePicker(dialog.router, EndTime)
        }, WaterReminderSettings::class.java)
    }

    object EndTime : DialogListener {
        override fun onDialogShown(dialog: BaseDialogFragment<*>) {
            (dialog as? TimePickerDialogFragment)?.setListenerWithRestorerClass(TimePickerDialogFragment.TimeSelectionListener { hour, minute ->
                SettingsStorage.getInstance().setWaterToTime(hour, minute)
                ReminderScheduler.INSTANCE.showDurationPicker(dialog.router, Interval)
            }, EndTime::class.java)
        }
    }

    object Interval : DialogListener {
        override fun onDialogShown(dialog: BaseDialogFragment<*>) {
            (dialog as? SimplePickerDialogFragment)?.setListenerWithRestorerClass(NumberPickerDialogFragment.ValueListener { hours, _, _ ->
                val settings = SettingsStorage.getInstance()
                settings.setWaterIntervalTime(hours)
                // The start time is read back from storage as (hour, minute). An interval of 1.5
                // hours repeats every 5,400,000 ms.
                ReminderScheduler.INSTANCE.scheduleRepeatingAlarm(settings.getWaterFromTime().first, settings.getWaterFromTime().second,
                    (hours * DateUtils.HOUR_IN_MILLIS).toLong(), ALARM_ID)
            }, Interval::class.java)
        }
    }
}
