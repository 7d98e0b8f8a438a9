/*
 * Builds trainings and future training days for a plan from a layout of workout slots keyed by
 * weekday. The constructor rotates the schedule's weekdays to begin at the plan's start weekday
 * and maps each weekday to an ExerciseSlot through buildSlots. generateFutureDay looks up the slot
 * for a date's weekday, while generateTraining rebuilds the layout one level lower. Both paths get
 * segment tips from WorkoutPlanner and turn them into Exercise records with the ExerciseSelector
 * and the slot's DurationResolver.
 */
package com.ralvenix.fwl.events;

import android.annotation.SuppressLint;

import com.ralvenix.fwl.exercise.HealthProfile;
import com.ralvenix.fwl.dal.realm.CompletionState;
import com.ralvenix.fwl.dal.realm.Exercise;
import com.ralvenix.fwl.dal.realm.FutureTrainingDay;
import com.ralvenix.fwl.dal.realm.MediaContentItem;
import com.ralvenix.fwl.dal.realm.Training;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.dal.realm.TrainingPlanParams;
import com.ralvenix.fwl.model.EncyclopediaExercise;
import com.ralvenix.fwl.model.ExerciseFocus;
import com.ralvenix.fwl.model.ExperienceLevel;
import com.ralvenix.fwl.model.Gender;
import com.ralvenix.fwl.utils.CalendarUtils;
import com.ralvenix.fwl.utils.TrainingTypeTitleProvider;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public class PlanTrainingGenerator {
    @SuppressLint("UseSparseArrays")
    private Map<Integer, ExerciseSlot> slotsByDay = new HashMap<>();
    private ExerciseSelector selector;
    private TrainingPlanParams params;

    PlanTrainingGenerator(TrainingPlan trainingPlan, ExerciseSelector selector) {
        this.params = trainingPlan.getParams();
        this.selector = selector;
        slotsByDay.putAll(buildSlots(params.getBasic(), ExperienceLevel.fromIndex(params.getFitnessLevel()), trainingPlan.getSchedule().getWorkoutsPerDay(), getWeekdaysForStart(trainingPlan)));
    }

    /**
     * 0 maps to BOTTOM and 1 to TOP; every other value, negatives included, maps to PRESS.
     */
    private ExerciseFocus toPosition(int position) {
        ExerciseFocus result = ExerciseFocus.PRESS;
        switch (position) {
            case 0:
                result = ExerciseFocus.BOTTOM;
                break;
            case 1:
                result = ExerciseFocus.TOP;
                break;
        }

        return result;
    }

    @SuppressLint("UseSparseArrays")
    private static Map<Integer, ExerciseSlot> buildCardioSlots(List<Integer> days, DurationResolver durations) {
        Map<Integer, ExerciseSlot> slots = new HashMap<>();
        ExerciseSlot slot;

        switch (days.size()) {
            case 1:
            case 2:
                for (Integer day : days) {
                    slots.put(day, new ExerciseSlot(WorkoutCategory.CARDIO, durations, 1));
                }
                break;

            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                for (int i = 0; i < days.size(); i++) {
                    int dayOfWeek = days.get(i);
                    slot = new ExerciseSlot(WorkoutCategory.CARDIO, durations, 1);
                    slots.put(dayOfWeek, slot);
                }
                break;
        }

        return slots;
    }

    @SuppressLint("UseSparseArrays")
    private static Map<Integer, ExerciseSlot> buildProblemZoneSlots(List<Integer> days, DurationResolver durations, int workoutsPerDay) {
        Map<Integer, ExerciseSlot> slots = new HashMap<>();
        ExerciseSlot slot;

        switch (days.size()) {
            case 1:
            case 2:
                for (Integer day : days) {
                    slots.put(day, new ExerciseSlot(WorkoutCategory.PROBLEM_ZONE, durations, workoutsPerDay));
                }
                break;

            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                for (int i = 0; i < days.size(); i++) {
                    int dayOfWeek = days.get(i);
                    boolean isCardio = i % 2 == 1 || i == 6;
                    WorkoutCategory workoutCategory = isCardio ? WorkoutCategory.CARDIO : WorkoutCategory.PROBLEM_ZONE;
                    int count = isCardio ? 1 : workoutsPerDay;
                    slot = new ExerciseSlot(workoutCategory, durations, count);
                    slots.put(dayOfWeek, slot);
                }
                break;
        }

        return slots;
    }

    /**
     * A true flag selects the all-cardio layout, and one DurationResolver for the level is shared
     * by every slot.
     */
    static Map<Integer, ExerciseSlot> buildSlots(boolean isCardio, ExperienceLevel level, int workoutsPerDay, List<Integer> sequence) {
        final DurationResolver durations = new DurationResolver(level);
        return isCardio ? buildCardioSlots(sequence, durations) : buildProblemZoneSlots(sequence, durations, workoutsPerDay);
    }

    /**
     * Each pick receives the exercises chosen so far, so the selector sees earlier picks. A null
     * pick is skipped, so the list can be shorter than the segments. Durations come from each
     * segment's second variant, so a FLEX segment yields -1.
     */
    private List<Exercise> buildExercises(List<TipVariants> segments, DurationResolver durations, ExerciseSelector selector, int level) {
        List<Exercise> result = new ArrayList<>();
        HealthProfile profile = new HealthProfile(params.getBirthDate().getTime(), params.getInitialWeight(), params.getInitialHeight(), Gender.fromIndex(params.getGender()), level);
        for (int i = 0; i < segments.size(); i++) {
            TipVariants segment = segments.get(i);
            EncyclopediaExercise source = selector.selectExercise(segment.getTip(), params, result, profile);
            if (source != null) {
                RealmList<MediaContentItem> content = source.getResources().getMediaContent();
                result.add(Exercise.create(source.getExerciseId(), durations.durationOf(segment.getSecondVariant()), 3, content));
            }
        }
        return result;
    }

    /**
     * The title comes from the slot type plus the day and week arguments. Callers pass
     * trainingNumber and sequenceIndex, or the loop index and startIndex, in those positions.
     */
    private Training buildTraining(ExerciseSlot slot, int level, int day, int week, List<TipVariants> basicTips) {
        Training t = createTraining(basicTips, slot.getDurations(), selector, level);
        TrainingTypeTitleProvider provider = new TrainingTypeTitleProvider();
        String title = provider.getTitle(slot.getType(), day, week);
        t.setTitleResName(title);
        return t;
    }

    public static String newTrainingId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Cardio uses the week-only segment list; other types pass three foci, mapped by toPosition
     * from the plan's major target and two minor targets.
     */
    private List<TipVariants> pickExercises(WorkoutCategory trainingType, TrainingPlan trainingPlan, int week) {
        List<TipVariants> basicTips = null;
        if (trainingType == WorkoutCategory.CARDIO) {
            WorkoutPlanner planner = new WorkoutPlanner();
            basicTips = planner.segmentsForLevel(week);
        } else {
            TrainingPlanParams params = trainingPlan.getParams();
            WorkoutPlanner planner = new WorkoutPlanner();
            ExerciseFocus exerciseFocus1 = toPosition(params.getMajorTarget());
            ExerciseFocus exerciseFocus2 = toPosition(params.getMinorTarget());
            ExerciseFocus exerciseFocus3 = toPosition(params.getMinorTarget2());
            basicTips = planner.segmentsForLevelCustom(week, exerciseFocus1, exerciseFocus2, exerciseFocus3);
        }
        return basicTips;
    }

    /**
     * Wraps the index over the schedule: with [2, 4, 6], index 7 gives 7 % 3 = 1, so the weekday
     * is 4. A negative index gives a negative remainder and makes get throw.
     */
    public static int cycleWeekday(int dayIndex, @NotNull List<Integer> trainingDays) {
        if (trainingDays.size() == 0) {
            throw new IllegalArgumentException("List<Integer> schedule must not be empty");
        }
        return trainingDays.get(dayIndex % trainingDays.size());
    }

    private List<Integer> getWeekdaysForStart(TrainingPlan trainingPlan) {
        Calendar calendar = CalendarUtils.getCalendar();
        calendar.setTime(trainingPlan.getStartDate());
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        return rotateWeekdays(trainingPlan.getSchedule().getWeekdays(), weekday);
    }

    /**
     * Expects ascending weekdays and rotates the given list in place, returning the same list. A
     * start outside the first-to-last range is replaced by the first day, which leaves the order
     * as it is. Example: [2, 4, 6] with start 5 moves 2 and then 4 to the end, giving [6, 2, 4].
     */
    private List<Integer> rotateWeekdays(List<Integer> weekdays, int currentDayOfWeek) {
        if (weekdays.size() > 0) {
            int firstDayOfWeek = weekdays.get(0);
            if (((firstDayOfWeek  > currentDayOfWeek)) ||
                (weekdays.get(weekdays.size() - 1) < currentDayOfWeek)) {
            currentDayOfWeek = firstDayOfWeek;
        }

        while (weekdays.get(0) < currentDayOfWeek) {
                Integer val = weekdays.remove(0);
                weekdays.add(val);
            }
        }
        return weekdays;
    }

    private Training createTraining(List<TipVariants> basicTips, DurationResolver durations, ExerciseSelector selector, int level) {
        Training training = new Training();
        training.setTrainingId(newTrainingId());
        training.setCompletionState(CompletionState.NOT_COMPLETED);
        training.setExercises(buildExercises(basicTips, durations, selector, level));
        return training;
    }

    private int weekdayOf(Date date) {
        final Calendar calendar = CalendarUtils.getCalendar();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Returns null for an empty schedule or a weekday without a slot. week = sequenceIndex /
     * weekdays per week; for example, index 7 with 3 days is week 2. The training is one level
     * easier than the plan's own; ZERO, the lowest, stays ZERO.
     */
    public Training generateTraining(TrainingPlan trainingPlan, int sequenceIndex, int trainingNumber) {
        int level = params.getFitnessLevel() - 1;
        level = Math.max(level, ExperienceLevel.toIndex(ExperienceLevel.ZERO));
        List<Integer> scheduleForStart = getWeekdaysForStart(trainingPlan);
        if (scheduleForStart.size() > 0) {
            // Rebuilt on each call with the reduced level, so durations resolve for that level
            // rather than the level used for slotsByDay.
            Map<Integer, ExerciseSlot> slotsForWeek = buildSlots(trainingPlan.getParams().getBasic(), ExperienceLevel.fromIndex(level), trainingPlan.getSchedule().getWorkoutsPerDay(), scheduleForStart);
            int dayOfWeek = cycleWeekday(sequenceIndex, scheduleForStart);
            int week = sequenceIndex / trainingPlan.getSchedule().getWeekdays().size();
            ExerciseSlot slot = slotsForWeek.get(dayOfWeek);
            if (slot != null) {
                List<TipVariants> basicTips = pickExercises(slot.getType(), trainingPlan, week);
                return buildTraining(slot, level, trainingNumber, sequenceIndex, basicTips);
            }
        }
        return null;
    }

    /**
     * Returns null when the date's weekday has no slot. WorkoutPlanner gets dayOfFuture minus
     * offsetOfWeek as the week, while the stored week number is dayOfFuture itself; for example, 5
     * and 2 plan week 3 but record week 5. All slot.getCount() trainings share the same tips, yet
     * each gets its own id and its own selector pass.
     */
    FutureTrainingDay generateFutureDay(TrainingPlan trainingPlan, Date date, int dayOfFuture,
                                        int offsetOfWeek, int startIndex) {
        final int dayOfWeek = weekdayOf(date);
        final ExerciseSlot slot = slotsByDay.get(dayOfWeek);
        if (slot != null) {
            final int week = dayOfFuture - offsetOfWeek;
            final List<TipVariants> basicTips = pickExercises(slot.getType(), trainingPlan, week);
            FutureTrainingDay result = new FutureTrainingDay();
            List<Training> trainings = new ArrayList<>();
            for (int i = 0; i < slot.getCount(); i++) {
                trainings.add(buildTraining(slot, this.params.getFitnessLevel(), i, startIndex, basicTips));
            }
            result.setTrainings(trainings);
            result.setWeekNumber(dayOfFuture);
            return result;
        }
        return null;
    }
}
