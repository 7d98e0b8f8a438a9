/*
 * Reads and writes weight samples through ConfigRepository, each call wrapped in an RxJava Single.
 * Saving stores a sample for the day, then compares total loss with the last recorded loss to log
 * at most one milestone event. Loading walks back from today to a start date, building one
 * MonthData per calendar month with values converted to the requested unit and cut to one per day.
 * It wraps them with the account flag, today's key and the latest weight.
 */
package com.ralvenix.fwl.screens.myweight;

import android.util.Pair;

import com.ralvenix.fwl.dal.billing.SubscriptionManager;
import com.ralvenix.fwl.dal.realm.WeightSample;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.signin.AnalyticsTracker;
import com.ralvenix.fwl.signin.EventLogger;
import com.ralvenix.fwl.core.analytics.BodyMetricsLogger;
import com.ralvenix.fwl.model.UnitSystem;
import com.ralvenix.fwl.screens.BaseRepository;
import com.ralvenix.fwl.utils.CalendarUtils;
import com.ralvenix.fwl.utils.DateHelper;
import com.ralvenix.fwl.utils.RemoteLogger;
import com.ralvenix.fwl.utils.converter.WeightConverter;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class WeightRepository extends BaseRepository<WeightSample> {

    private final SubscriptionManager billing = new SubscriptionManager();


    public Single<WeightState> getWeightState(UnitSystem unit) {
        return Single.create(new WeightStateSource(unit));
    }

    /**
     * The date is trimmed to its day start before storing, matching the day keys the screen uses;
     * nothing runs until subscribed.
     */
    public Single<Boolean> saveWeightSingle(long date, float weight) {
        final long dayMillis = DateHelper.startOfDay(date);
        return Single.create(emitter -> insertSample(dayMillis, weight, emitter));
    }

    public void saveWeight(long date, float weight) {
        // Fire-and-forget variant: the result is dropped and errors are only logged.
        saveWeightSingle(date, weight).subscribe(aBoolean -> {}, RemoteLogger::logThrowable);
    }

    private void insertSample(long date, float weight, SingleEmitter<Boolean> emitter) throws Exception {
        WeightSample sample = new WeightSample();

        sample.setDate(new Date(date));
        sample.setValue(weight);

        BodyMetricsLogger.logWeight(System.currentTimeMillis(), weight);

        ConfigRepository.getInstance().save(sample);
        checkWeightMilestones();

        // An exception from the save or the milestone check makes Single.create signal onError
        // instead of success.
        emitter.onSuccess(true);
    }

    /**
     * Expects values in descending time order, so the first entry seen for each day is its latest,
     * stored under the day's start. Only neighbouring entries are compared by day of month.
     * Example: 18:00 and 08:00 on the 5th, then 09:00 on the 4th, keep the 18:00 value and the
     * 4th's value.
     */
    private void dedupeByDay(Map<Long, Float> values) {
        Map<Long, Float> result = new TreeMap<>();

        int prevDay = -1;

        for (Map.Entry<Long, Float> entry : values.entrySet()) {
            int day = DateHelper.getDayOfMonth(new Date(entry.getKey()));
            if (day != prevDay) {
                result.put(DateHelper.startOfDay(entry.getKey()), entry.getValue());
                prevDay = day;
            }
        }

        // Refilling the caller's map keeps its reverse ordering.
        values.clear();
        values.putAll(result);
    }

    /**
     * Total loss is the first returned sample minus the last. Checks run from the largest
     * threshold down, so one save logs at most one event: a recorded loss of 4 and a new loss of 6
     * log LOST_5KG only. Thresholds are strict, so a loss of exactly 5 does not pass 5.
     */
    private void checkWeightMilestones() {
        List<WeightSample> samples = ConfigRepository.getInstance().getWeightSamples(new Date(0), new Date());

        float loss = 0;
        if (samples.size() > 0) {
            loss = (float)(samples.get(0).getValue() - samples.get(samples.size() - 1).getValue());
        }

        float before = AnalyticsTracker.getInstance().getRecordedLoss();

        if (loss > before) {
            if (before < 10 && loss > 10) {
                EventLogger.obtainInstance().logEventName("LOST_MAX10KG");
            } else if (before < 5 && loss > 5) {
                EventLogger.obtainInstance().logEventName("LOST_5KG");
            } else if (before < 3 && loss > 3) {
                EventLogger.obtainInstance().logEventName("LOST_3KG");
            } else if (before < 2 && loss > 2) {
                EventLogger.obtainInstance().logEventName("LOST_2KG");
            } else if (before < 1 && loss > 1) {
                EventLogger.obtainInstance().logEventName("LOST_1KG");
            }

            // The recorded loss only rises, so each milestone is logged once per crossing.
            AnalyticsTracker.getInstance().setRecordedLoss(loss);
        }
    }

    /**
     * Indices from findRange for firstDay form a half-open range, and a negative start means none;
     * values are keyed by sample time, newest first.
     */
    private Map<Long, Float> buildSamplesMap(List<WeightSample> samples, long firstDay) {
        Pair<Integer, Integer> range = findRange(samples, WeightSample::getDate, firstDay);
        Map<Long, Float> values = new TreeMap<>(Collections.reverseOrder());
        if (range.first >= 0) {
            for (int i = range.first; i < range.second; i++) {
                values.put(samples.get(i).getDate().getTime(), (float) samples.get(i).getValue());
            }
        }
        return values;
    }

    private class WeightStateSource implements SingleOnSubscribe<WeightState> {

        private final WeightConverter converter = new WeightConverter();

        private UnitSystem unit;

        /**
         * Starts at the training plan's start date unless the first sample's month start is no
         * later, in which case that month start is used. Any failure is logged and falls back to
         * now.
         */
        private Date findStartDate(List<WeightSample> samples) {
            try {
                Date d = ConfigRepository.getInstance().getTrainingPlan().getStartDate();
                if (samples.size() > 0) {
                    Date m = new Date(DateHelper.startOfMonth(samples.get(0).getDate().getTime()));
                    if (!d.before(m)) {
                        d = m;
                    }
                }
                return d;
            } catch (Exception e) {
                RemoteLogger.logThrowable(e);
                return new Date();
            }
        }

        /**
         * With no saved sample, 75 in metric is assumed before conversion into target.
         */
        private float latestWeightIn(UnitSystem target) {
            WeightSample sample = ConfigRepository.getInstance().getLatestWeightSample();
            float weightInMetric = sample != null ? (float) sample.getValue() : 75f;
            return converter.convert(weightInMetric, UnitSystem.METRIC, target);
        }

        @Override
        public void subscribe(SingleEmitter<WeightState> emitter) throws Exception {
            List<WeightSample> samples = ConfigRepository.getInstance().getWeightSamples(new Date(0), new Date());
            Calendar monthCalendar = CalendarUtils.getCalendar();
            monthCalendar.setTime(findStartDate(samples));
            Map<Long, MonthData> map = new LinkedHashMap<>();
            Calendar calendar = CalendarUtils.getCalendar();
            int lastMonth = -1;

            long today = DateHelper.startOfToday().getTime();

            // walk back day by day from today to the start date, adding one entry per month
            while (calendar.after(monthCalendar) || calendar.equals(monthCalendar)) {
                long timeInMillis = calendar.getTimeInMillis();
                int currentMonth = calendar.get(Calendar.MONTH);
                // Only the first day visited in each month builds it, so each month is added once;
                // getActualMaximum reads that month's length, e.g. 30 for April.
                if (currentMonth != lastMonth) {
                    long startOfMonth = DateHelper.startOfMonth(timeInMillis);
                    Map<Long, Float> values = buildSamplesMap(samples, startOfMonth);
                    for (Long key : values.keySet()) {
                        Float value = values.get(key);
                        if (value != null) {
                            // Stored values are metric and are converted in place, before
                            // deduplication.
                            values.put(key, converter.convert((float) value, UnitSystem.METRIC, unit));
                        }
                    }
                    dedupeByDay(values);
                    fillMissingDays(values, startOfMonth);
                    map.put(startOfMonth,
                            new MonthData(startOfMonth, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), values));
                    lastMonth = currentMonth;
                }
                calendar.add(Calendar.DAY_OF_YEAR, -1);
            }

            // The map is filled newest month first; the latest weight becomes the state's goal.
            emitter.onSuccess(new WeightState(billing.isBasicAccount2(), map, today, unit, latestWeightIn(unit)));
        }

        private WeightStateSource(UnitSystem unit) {
            this.unit = unit;
        }
    }

}
