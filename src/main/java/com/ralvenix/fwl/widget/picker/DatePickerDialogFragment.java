/*
 * Lets the user pick a calendar date on three wheels for month, day and year, placed in the
 * locale's date order. The fragment stores the initial, minimum and maximum timestamps as
 * arguments and builds a DatePickerAlertDialog from them. That dialog keeps one Calendar as the
 * working date. Each wheel change adds its delta to that Calendar and then refreshes the day
 * wheel's upper bound for the resulting month. The OK button reports the Calendar's milliseconds
 * to the listener, and the same value is saved and restored across state changes.
 */
package com.ralvenix.fwl.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.BaseDialog;
import com.ralvenix.fwl.screens.BaseDialogFragment;
import com.ralvenix.fwl.screens.mvp.ViewMarker;
import com.ralvenix.fwl.utils.CalendarUtils;
import com.ralvenix.fwl.utils.DateHelper;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class DatePickerDialogFragment extends BaseDialogFragment<DatePickerDialogFragment.DateSelectionListener> {

    public static DatePickerDialogFragment newInstance(long timestamp, long minTimestamp, long maxTimestamp) {

        DatePickerDialogFragment dialogFragment = new DatePickerDialogFragment();

        Bundle args = new Bundle();
        args.putLong("timestamp", timestamp);
        args.putLong("min_date", minTimestamp);
        args.putLong("max_date", maxTimestamp);
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = getArguments();
        // The listener is read once here and held in a field, so a later change of listener does
        // not reach a dialog that is already open.
        return new DatePickerAlertDialog(getActivity(), getListener(),
                args.getLong("timestamp"),
                args.getLong("min_date"),
                args.getLong("max_date"));
    }

    static class DatePickerAlertDialog extends BaseDialog implements DialogInterface.OnClickListener {

        /**
         * Maps a position in the locale's date order to one of the three picker views in the
         * layout.
         */
        private static final Map<Integer, Integer> pickerIds = new HashMap<Integer, Integer>() {{
            put(0, R.id.firstPicker);
            put(1, R.id.secondPicker);
            put(2, R.id.thirdPicker);
        }};

        private static final String CURRENT_DATE_KEY = DatePickerAlertDialog.class.getSimpleName() + ".currentDate";

        private DateSelectionListener listener;
        private final long initialTime;
        private NumberPicker monthPicker;
        private NumberPicker dayPicker;
        private NumberPicker yearPicker;
        private Calendar calendar;

        DatePickerAlertDialog(Context context, DateSelectionListener listener, long selectedTime, long minTimestamp, long maxTimestamp) {
            super(context, R.style.AppTheme_PickerTheme);
            this.listener = listener;
            this.initialTime = selectedTime;

            LayoutInflater inflater = LayoutInflater.from(context);

            View view = inflater.inflate(R.layout.picker_date, null);
            setView(view);

            setButton(BUTTON_POSITIVE, context.getString(R.string.rra_button_ok), this);
            setButton(BUTTON_NEGATIVE, context.getString(R.string.rra_button_cancel), this);

            // For an order such as d, M, y, the day wheel takes firstPicker, the month takes
            // secondPicker and the year takes thirdPicker. A position beyond 2 has no id, so
            // unboxing the null from pickerIds throws, and the exception is swallowed.
            try {
                char[] dateFormatOrder = DateFormat.getDateFormatOrder(view.getContext());
                for (int i = 0; i < dateFormatOrder.length; i++) {
                    int id = pickerIds.get(i);
                    switch (dateFormatOrder[i]) {
                        case 'y':
                            yearPicker = view.findViewById(id);
                            break;
                        case 'M':
                            monthPicker = view.findViewById(id);
                            break;
                        case 'd':
                            dayPicker = view.findViewById(id);
                            break;
                    }
                }
            } catch (Exception ignored) {
            }

            // If the order did not assign all three wheels, the layout's fixed month, day, year
            // order is used for all of them.
            if (monthPicker == null || dayPicker == null || yearPicker == null) {
                monthPicker = view.findViewById(R.id.firstPicker);
                dayPicker = view.findViewById(R.id.secondPicker);
                yearPicker = view.findViewById(R.id.thirdPicker);
            }

            DateFormatSymbols symbols = new DateFormatSymbols(DateHelper.getDefaultLocale());
            // The month count is the calendar's highest month index plus one, for example 11 + 1 =
            // 12. The month names are cut to that length to match the 0-based wheel range, whose
            // values line up with Calendar.MONTH.
            int MONTHS_IN_YEAR = CalendarUtils.getCalendar().getActualMaximum(Calendar.MONTH) + 1;
            String[] months = Arrays.copyOf(symbols.getMonths(), MONTHS_IN_YEAR);

            monthPicker.setMinValue(0);
            monthPicker.setMaxValue(MONTHS_IN_YEAR - 1);
            monthPicker.setDisplayedValues(months);
            monthPicker.setWrapSelectorWheel(false);
            monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onMonthChanged(picker, oldVal, newVal));

            yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onYearChanged(picker, oldVal, newVal));

            // Only the lower day bound is set here; the upper bound depends on the month and is
            // set from the calendar in updateViews and updateDayRange.
            dayPicker.setMinValue(1);
            dayPicker.setWrapSelectorWheel(false);
            dayPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onDayChanged(picker, oldVal, newVal));

            // One Calendar reads the years of both bounds. Only the year reaches the wheel, so
            // months and days outside the bounds within those years can still be selected.
            Calendar minDate = CalendarUtils.getCalendar();
            minDate.setTimeInMillis(minTimestamp);
            yearPicker.setMinValue(minDate.get(Calendar.YEAR));
            minDate.setTimeInMillis(maxTimestamp);
            yearPicker.setMaxValue(minDate.get(Calendar.YEAR));
            yearPicker.setWrapSelectorWheel(false);
        }

        private void onMonthChanged(NumberPicker picker, int oldVal, int newVal) {
            // Calendar.add keeps the day inside the new month, so January 31 plus one month
            // becomes the last day of February. updateDayRange then shortens the day wheel to
            // match.
            calendar.add(Calendar.MONTH, newVal - oldVal);
            updateDayRange();
        }

        private void onYearChanged(NumberPicker picker, int lastYear, int currentYear) {
            // A February 29 moved to a non-leap year becomes February 28 in the Calendar.
            calendar.add(Calendar.YEAR, currentYear - lastYear);
            updateDayRange();
        }

        private void onDayChanged(NumberPicker picker, int oldVal, int newVal) {
            // Wrapping is off, so oldVal and newVal both lie between 1 and the day maximum, and
            // the delta keeps the date in the same month; 5 to 8 adds 3 days.
            calendar.add(Calendar.DAY_OF_MONTH, newVal - oldVal);
            updateDayRange();
        }

        /**
         * The Calendar is created here rather than in the constructor, so the wheel listeners rely
         * on onCreate having run before any change arrives.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            calendar = CalendarUtils.getCalendar();
            if (savedInstanceState == null) {
                calendar.setTimeInMillis(initialTime);
            } else {
                calendar.setTimeInMillis(savedInstanceState.getLong(CURRENT_DATE_KEY));
            }

            updateViews();
        }

        /**
         * The time of day is carried over from the initial or restored time, because the wheels
         * only shift date fields.
         */
        long getSelectedTime() {
            return calendar.getTimeInMillis();
        }

        private void updateViews() {
            // The day maximum is raised before the day value is set, so that a value such as 31 is
            // not clamped by an earlier, smaller bound.
            dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
            yearPicker.setValue(calendar.get(Calendar.YEAR));
            monthPicker.setValue(calendar.get(Calendar.MONTH));

            updateDayRange();
        }

        private void updateDayRange() {
            dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            dayPicker.setWrapSelectorWheel(false);
        }

        /**
         * The positive button reports the working date; the negative one cancels without notifying
         * the listener.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case BUTTON_POSITIVE:
                    if (listener != null) {
                        listener.onDateSelected(getSelectedTime());
                    }
                    break;
                case BUTTON_NEGATIVE:
                    cancel();
                    break;
            }
        }

        @Override
        public Bundle onSaveInstanceState() {
            // Saves the working date so that onCreate restores it instead of the initial time.
            Bundle state = super.onSaveInstanceState();
            state.putLong(CURRENT_DATE_KEY, getSelectedTime());
            return state;
        }
    }

    public interface DateSelectionListener extends ViewMarker {

        void onDateSelected(long timestamp);
    }

}
