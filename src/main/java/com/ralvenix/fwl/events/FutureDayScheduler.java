/*
 * Builds lists of upcoming training days, week by week, for a TrainingPlan, and also builds single
 * trainings and a total day count. The two public list methods pick a start date, take daysPerWeek
 * from the number of schedule weekdays and wrap the exercises in an ExerciseSelector. generateDays
 * then tops up the partly done current week and fills each later week through generateChunk.
 * generateChunk walks the calendar one date at a time and asks createDay for a day on each date.
 * currentCount runs through all of this as the sequence index given to each produced day.
 */
package com.ralvenix.fwl.events;

import com.ralvenix.fwl.dal.realm.FutureTrainingDay;
import com.ralvenix.fwl.dal.realm.Training;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.model.EncyclopediaExercise;
import com.ralvenix.fwl.model.ExperienceLevel;
import com.ralvenix.fwl.model.FutureTrainingPlan;
import com.ralvenix.fwl.utils.DateHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FutureDayScheduler {
    private TrainingContext context;

    public FutureDayScheduler(TrainingContext context) {
        this.context = context;
    }

    /**
     * Makes a new PlanTrainingGenerator on every call and returns what generateFutureDay gives for
     * this date. generateChunk treats a null result as a date with no training and moves on to the
     * next date.
     */
    private FutureTrainingDay createDay(TrainingPlan plan, Date currentDate, int dayIndex, ExerciseSelector selector, TrainingContext context, int currentCount, int size){
        PlanTrainingGenerator generator = new PlanTrainingGenerator(plan, selector);
        return generator.generateFutureDay(plan, currentDate, dayIndex, size - 8, currentCount);
    }

    // Fills one week with days until the weekly limit is reached; returns the days and the next free date.
    private FutureTrainingPlan generateChunk(Date startFrom, int currentDaysCount, int dayIndex, ExerciseSelector selector, int currentCount, int size, int daysPerWeek, TrainingPlan plan){
        final List<FutureTrainingDay> remainList = new ArrayList<>();
        Date currentDate = startFrom;
        int theDayIndex = currentDaysCount;
        // Each pass handles one calendar date. The loop also ends once currentCount reaches
        // size*6, so a chunk can stop short of the weekly limit. Example with daysPerWeek 3 and
        // currentDaysCount 1: dates are tried until two days have been produced, and then the
        // break fires.
        while (currentCount < size*6) {
            final FutureTrainingDay day = createDay(plan, currentDate, dayIndex, selector, context, currentCount, size);
            if (day != null) {
                // currentCount is a local copy, so these increments never reach the caller;
                // generateDays adds the gathered list size itself to keep the indices running on.
                day.setSequenceIndex(currentCount);
                remainList.add(day);
                currentCount++;
                theDayIndex++;
            }
            // The date moves one past the last produced day before the break, so the returned end
            // date is where the next chunk starts.
            if (theDayIndex >= daysPerWeek) {
                currentDate = DateHelper.addDays(currentDate, 1);
                break;
            }
            currentDate = DateHelper.addDays(currentDate, 1);
        }
        return new FutureTrainingPlan(remainList, currentDate);
    }

    /**
     * Returns the days from the current-week top-up, followed by one full-week chunk for each
     * dayIndex below size, in date order. Example with dayIndex 2, size 4, currentDaysCount 1 and
     * daysPerWeek 3: the top-up adds up to 2 days, dayIndex becomes 3, and one chunk for index 3
     * follows.
     */
    private List<FutureTrainingDay> generateDays(int size, ExerciseSelector selector, Date startFromOnOfWeek,
                           int currentCount,TrainingPlan plan, int daysPerWeek, int excludeLatestSize,
                                                 int dayIndex, int currentDaysCount) {
        final List<FutureTrainingDay> remainList = new ArrayList<>();
        Date currentDate = startFromOnOfWeek;
        // The top-up runs only while the days already counted are below the weekly quota.
        if ( currentDaysCount < daysPerWeek){
            final FutureTrainingPlan chunk = generateChunk(currentDate, currentDaysCount, dayIndex, selector,
                    currentCount, size, daysPerWeek, plan);
            remainList.addAll(chunk.getDays());
            currentDate = chunk.getEndDate();
        }
        // dayIndex moves on once the current week is topped up or already full.
        if (!remainList.isEmpty() || currentDaysCount >= daysPerWeek) {
            dayIndex++;
        }
        // Later weeks start with 0 days counted, and currentCount is offset by the days already
        // gathered so sequence indices continue. If the top-up produced nothing, the first pass
        // reuses the same dayIndex.
        while (dayIndex < size) {
            final FutureTrainingPlan chunk = generateChunk(currentDate, 0, dayIndex, selector,
                    currentCount + remainList.size(), size, daysPerWeek, plan);
            remainList.addAll(chunk.getDays());
            currentDate = chunk.getEndDate();
            dayIndex++;
        }
        return remainList;
    }

    /**
     * Adds up the slot counts that PlanTrainingGenerator.buildSlots returns for these settings; an
     * empty map gives 0.
     */
    public static int countDays(boolean resume, ExperienceLevel level, int size, List<Integer> schedule) {
        final Map<?, ExerciseSlot> map = PlanTrainingGenerator.buildSlots(resume, level, size, schedule);
        int sum = 0;
        for (ExerciseSlot slot: map.values()) {
            sum += slot.getCount();
        }
        return sum;
    }

    /**
     * Builds a fresh ExerciseSelector and PlanTrainingGenerator on each call and returns that
     * generator's training for iterationIndex.
     */
    public Training buildTraining(TrainingPlan plan, List<EncyclopediaExercise> exercises, int iterationIndex, int currentTrainingDays){
        final ExerciseSelector selector = new ExerciseSelector(exercises);
        PlanTrainingGenerator generator = new PlanTrainingGenerator(plan, selector);
        return generator.generateTraining(plan, iterationIndex, currentTrainingDays);
    }

    public List<FutureTrainingDay> getFutureDays(TrainingPlan plan, List<EncyclopediaExercise> exercises,
                                                 int currentCount, int size, int excludeLatestSize,
                                                 int startFromOnOfWeek, int currentTrainingDays) {

        // Starts from the current moment, not from the plan start. startFromOnOfWeek becomes the
        // dayIndex, and currentTrainingDays is the number of days already done in that week.
        final Date startDate = new Date();
        int daysPerWeek = plan.getSchedule().getWeekdays().size();
        final ExerciseSelector selector = new ExerciseSelector(exercises);
        return generateDays(size, selector, startDate, currentCount, plan, daysPerWeek, excludeLatestSize, startFromOnOfWeek, currentTrainingDays);
    }

    /**
     * Unlike getFutureDays, this method derives the start date and currentCount from the plan
     * start and the week offset instead of from now.
     */
    public List<FutureTrainingDay> getFutureDaysFromStart(TrainingPlan plan, List<EncyclopediaExercise> exercises,
                                                          int startFromOnOfWeek, int size, int excludeLatestSize, int currentTrainingDays){
        int daysPerWeek = plan.getSchedule().getWeekdays().size();
        // With 3 weekdays and startFromOnOfWeek 2, currentCount is 6. The start date is the plan
        // start plus 2 whole weeks.
        final int currentCount = startFromOnOfWeek * daysPerWeek;
        final Date startDate = DateHelper.addDays(plan.getStartDate(), startFromOnOfWeek * 7);
        final ExerciseSelector selector = new ExerciseSelector(exercises);
        return generateDays(size, selector, startDate, currentCount, plan, daysPerWeek, excludeLatestSize, startFromOnOfWeek, currentTrainingDays);
    }
}
