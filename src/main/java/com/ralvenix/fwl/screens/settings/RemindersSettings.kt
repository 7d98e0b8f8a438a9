package com.ralvenix.fwl.screens.settings

import com.ralvenix.fwl.screens.BaseDialogFragment
import com.ralvenix.fwl.screens.mvp.DialogListener
import com.ralvenix.fwl.utils.ReminderScheduler
import com.ralvenix.fwl.widget.picker.TimePickerDialogFragment

/**
 * The reminder settings that a reminder time picker reports to once it is recreated: the time
 * picked becomes the weight reminder's, armed as alarm 11.
 */
object RemindersSettings : DialogListener {
    override fun onDialogShown(dialog: BaseDialogFragment<*>) {
        (dialog as? TimePickerDialogFragment)?.setListenerWithRestorerClass(TimePickerDialogFragment.TimeSelectionListener { hour, minute ->
            SettingsStorage.getInstance().setTrainingReminderTime(hour, minute)
            SettingsStorage.getInstance().isWeightReminderEnabled = true
            SettingsStorage.getInstance().isFamiliarWeightReminder = true
            ReminderScheduler.INSTANCE.scheduleDailyAlarm(hour, minute, 11)
        }, RemindersSettings::class.java)
    }
}
