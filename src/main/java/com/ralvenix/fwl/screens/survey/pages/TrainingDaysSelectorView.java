/*
 * Builds seven weekday check boxes in the constructor. Each box is tagged with its Calendar
 * constant and labelled with the default locale's short weekday name. Each tap reports the whole
 * ticked set through getSelectedWeekdays. setSelectedWeekdays ticks boxes from a list without
 * reaching the listener, because setChecked fires no click listener.
 */
package com.ralvenix.fwl.screens.survey.pages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The training days page: one box a weekday, Monday first; the listener hears the ticked
 * Calendar weekdays in ascending order after each tap.
 */
public class TrainingDaysSelectorView extends LinearLayout {
    public interface OnTrainingDaysSelectedListener {
        void onTrainingDaysSelected(List<Integer> weekdays);
    }

    /**
     * This is the display order, Monday first; the Calendar constants run from SUNDAY as 1 to
     * SATURDAY as 7.
     */
    private static final int[] WEEKDAYS = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
    private OnTrainingDaysSelectedListener listener;

    public TrainingDaysSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getShortWeekdays is indexed by the Calendar day constants, so names[day] needs no shift.
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int day : WEEKDAYS) {
            CheckBox box = new CheckBox(context);
            box.setText(names[day]);
            // The tag is the boxed Integer day; findViewWithTag matches tags with equals, which is
            // how both lookups below find each box.
            box.setTag(day);
            box.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTrainingDaysSelected(getSelectedWeekdays());
                }
            });
            addView(box);
        }
    }

    private List<Integer> getSelectedWeekdays() {
        List<Integer> days = new ArrayList<>();
        // Walks Calendar order SUNDAY to SATURDAY rather than WEEKDAYS, so the list is ascending
        // by constant: ticking Monday and Sunday gives [1, 2], with Sunday first even though its
        // box is shown last.
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            if (((CheckBox) findViewWithTag(day)).isChecked()) {
                days.add(day);
            }
        }
        return days;
    }

    /**
     * Any day not in the list is unticked, and contains compares boxed Integers by value, so an
     * empty list clears all seven boxes.
     */
    public void setSelectedWeekdays(List<Integer> weekdays) {
        for (int day : WEEKDAYS) {
            ((CheckBox) findViewWithTag(day)).setChecked(weekdays.contains(day));
        }
    }

    public void setOnTrainingDaysSelectedListener(OnTrainingDaysSelectedListener listener) {
        this.listener = listener;
    }
}
