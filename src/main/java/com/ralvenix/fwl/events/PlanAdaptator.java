/*
 * Rebuilds the stored schedule of future training days after plan events: reported progress, a
 * restart, a tail change or a request to drop future days. Each public method wraps its work in an
 * RxJava Single that runs on subscribe and emits true or a stamped TrainingSession. Most paths end
 * in regenerateTail or regenerateTailFromWeek. These ask a FutureDayScheduler for days over a
 * window of OFFSET_OF_WEEKS plus 8 weeks, keep today's completed work through preserveCurrentDay,
 * save the result and request a calendar sync. Shared state lives in the ConfigRepository
 * singleton and that preference, and several helpers are static synchronized on the class.
 */
package com.ralvenix.fwl.events;

import common.helpers.extensions.DayExtensions;
import core.helpers.base.RealmResultsHelper;

import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.exercise.ExerciseRepository;
import com.ralvenix.fwl.training.stamp.DayStamper;
import com.ralvenix.fwl.training.stamp.StampMode;
import com.ralvenix.fwl.dal.realm.FutureTrainingDay;
import com.ralvenix.fwl.dal.realm.LogTrainingDay;
import com.ralvenix.fwl.dal.realm.Training;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.dal.realm.TrainingSchedule;
import com.ralvenix.fwl.model.EncyclopediaExercise;
import com.ralvenix.fwl.model.PerceivedEffort;
import com.ralvenix.fwl.screens.settings.SettingsStorage;
import com.ralvenix.fwl.utils.CalendarSyncHelper;
import com.ralvenix.fwl.utils.CongratManager;
import com.ralvenix.fwl.utils.DateHelper;
import com.ralvenix.fwl.utils.DebugLog;
import com.ralvenix.fwl.utils.ResourceHelper;
import com.ralvenix.fwl.utils.TrainingProgressCalculator;
import com.ralvenix.fwl.utils.TrainingTypeTitleProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlanAdaptator {
    public static final float extremelyHardRatio = PerceivedEffort.EXTREMELY_HARD.getFraction();

    /**
     * Selects the branch in modifyPlanTail: COMPLETE_WEEK_AND_MODIFY_TAIL_MODE regenerates from a
     * chosen week, and SIMPLE_MODIFY_TAIL_MODE reruns regenerateTailIfNeeded.
     */
    public enum TailMode {
        COMPLETE_WEEK_AND_MODIFY_TAIL_MODE,
        SIMPLE_MODIFY_TAIL_MODE
    }

    /**
     * Turns an overall progress percentage into a week offset and a count of covered training
     * days, then regenerates without touching the revision date. Example: last logged week 5 and
     * progress 30 give 2 completed weeks, so OFFSET_OF_WEEKS becomes 3 and the window becomes 11
     * weeks. With no log days the week number is 0, so the offset can be negative.
     */
    private static synchronized void applyCompletedProgress(int newProgress) {
        ConfigRepository realmService = ConfigRepository.INSTANCE;

        TrainingPlan trainingPlan = realmService.getTrainingPlan();
        if (trainingPlan != null) {
            int completedWeeks = progressToWeeks(newProgress);

            List<LogTrainingDay> logTrainingDays = realmService.getLogTrainingDays();
            int weekNumber = logTrainingDays.size() > 0 ? logTrainingDays.get(logTrainingDays.size() - 1).getWeekNumber() : 0;
            // apply() updates the in-memory preferences at once, so regenerateTail below already
            // uses the window built from this new offset.
            saveWeekOffset(weekNumber - completedWeeks);

            int dayNumber = 0;
            int completedDays = progressRemainder(newProgress);
            // Only a progress of 0 skips countTailDays and leaves dayNumber at 0, because any
            // positive progress gives a nonzero week count or remainder.
            if (completedWeeks > 0 || completedDays > 0) {
                dayNumber = countTailDays(trainingPlan, newProgress);
            }

            realmService.notifyFutureTrainingDays();
            regenerateTail(trainingPlan, dayNumber, false);
        }
    }

    /**
     * Removing the offset first makes regenerateTailIfNeeded work with a window of 8 weeks. The
     * synchronized methods it calls re-enter the class lock already held here.
     */
    private static synchronized void restartPlan() {
        resetPlanState();
        regenerateTailIfNeeded();
    }

    private static synchronized void resetPlanState() {
        clearWeekOffset();
        ConfigRepository.INSTANCE.refreshData();
        CongratManager.getInstance().enableLogging();
    }

    /**
     * Regenerates from an explicit week instead of a day count, using the current offset and the
     * days trained in the last logged week. Unlike regenerateTail, it always sets a new revision
     * date before saving.
     */
    private static void regenerateTailFromWeek(TrainingPlan trainingPlan, int weekNumber) {
        final FutureDayScheduler scheduler = new FutureDayScheduler(new TrainingTypeTitleProvider());
        List<EncyclopediaExercise> exercises = ExerciseRepository.getInstance().getAllExercises();
        final int weekWindow = getWeekWindowSize();
        final int offsetOfWeeks = ResourceHelper.getDefaultPreferences().getInt("OFFSET_OF_WEEKS", 0);

        final ConfigRepository realm = ConfigRepository.INSTANCE;
        List<LogTrainingDay> logTrainingDays = realm.getLogTrainingDays();
        int actualDayCount = countTrainedDaysInLastWeek(logTrainingDays);

        List<FutureTrainingDay> futureDays = scheduler.getFutureDaysFromStart(
                trainingPlan,
                exercises,
                weekNumber,
                weekWindow,
                offsetOfWeeks,
                actualDayCount);

        preserveCurrentDay(futureDays, trainingPlan.getSchedule());

        realm.execute(r -> trainingPlan.setRevisionDate(new Date()));
        saveTail(trainingPlan, futureDays);
        syncAfterPlanChange();
    }

    /**
     * Whole weeks times training days per week, plus the week fraction scaled to days and rounded.
     * Example with 3 weekdays and progress 30: 2 weeks and a remainder of 40, so round(0.03 * 40)
     * = 1, plus 6, gives 7.
     */
    private static int countTailDays(TrainingPlan trainingPlan, int completedProgress) {
        int completedWeeks = progressToWeeks(completedProgress);
        int completedDays = progressRemainder(completedProgress);

        TrainingSchedule schedule = trainingPlan.getSchedule();
        int trainingDaysPerWeek = schedule.getWeekdays().size();
        completedDays = Math.round(trainingDaysPerWeek / 100.0F * completedDays);

        completedDays += completedWeeks * trainingDaysPerWeek;

        return completedDays;
    }

    /* una semana equivale a un 12,5 % del progreso */
    private static int progressToWeeks(int progress) {
        // At 12.5 per week, 100 % spans 8 weeks, the same 8 added in getWeekWindowSize; 30 gives
        // (int)2.4 = 2.
        float smallProgress = 12.5F;
        return (int)(progress / smallProgress);
    }

    /**
     * Fraction of the current week, scaled to 0..99 and truncated. Example: 30 /
     * 12.5 = 2.4, giving 40; an exact multiple such as 25 gives 0.
     */
    private static int progressRemainder(int progress) {
        float smallProgress = 12.5F;
        float progr = progress / smallProgress;
        return (int)((progr - (int)progr) * 100);
    }

    /**
     * Window length in weeks: OFFSET_OF_WEEKS, which reads as 0 when the key is absent, plus 8.
     */
    private static int getWeekWindowSize() {
        return ResourceHelper.getDefaultPreferences().getInt("OFFSET_OF_WEEKS", 0)
                + 8;
    }

    private static void saveWeekOffset(int offset) {
        ResourceHelper.getDefaultPreferences().edit().putInt("OFFSET_OF_WEEKS", offset).apply();
    }

    private static void clearWeekOffset() {
        ResourceHelper.getDefaultPreferences().edit().remove("OFFSET_OF_WEEKS").apply();
    }

    /**
     * Passes dayCount, the window size, the current offset, the last logged week number and that
     * week's trained-day count to the scheduler. It then keeps today's completed work, optionally
     * stamps the revision date, saves the days and syncs. dayCount comes from countTailDays, from
     * applyCompletedProgress, or from the first stored future day's sequence index.
     */
    private static void regenerateTail(TrainingPlan trainingPlan, int dayCount, boolean updateRevisionDate) {
        List<EncyclopediaExercise> exercises = ExerciseRepository.getInstance().getAllExercises();
        final FutureDayScheduler scheduler = new FutureDayScheduler(new TrainingTypeTitleProvider());
        final int weekCount = getWeekWindowSize();

        ConfigRepository realm = ConfigRepository.INSTANCE;
        List<LogTrainingDay> logTrainingDays = realm.getLogTrainingDays();
        int weekNumber = lastWeekNumber(logTrainingDays);
        int actualDayCount = countTrainedDaysInLastWeek(logTrainingDays);

        List<FutureTrainingDay> futureDays = scheduler.getFutureDays(trainingPlan, exercises, dayCount, weekCount, ResourceHelper.getDefaultPreferences().getInt("OFFSET_OF_WEEKS", 0), weekNumber, actualDayCount);
        // Must run before saveTail, because it reads today's log day and may save a new one built
        // from futureDays.get(0).
        preserveCurrentDay(futureDays, trainingPlan.getSchedule());

        if (updateRevisionDate) {
            realm.execute(r -> trainingPlan.setRevisionDate(new Date()));
        }

        saveTail(trainingPlan, futureDays);
        syncAfterPlanChange();
    }

    /**
     * The simplify-next-training flag is cleared on every call, even when nothing is regenerated.
     * With no plan, or with overall progress of 100 or more, the stored tail is left unchanged.
     */
    private static synchronized void regenerateTailIfNeeded() {
        ConfigRepository realmService = ConfigRepository.INSTANCE;
        realmService.changeUserConfig(config -> {
            config.getPlanAdaptationParams().setShouldSimplifyNextTraining(false);
            return null;
        });

        TrainingPlan trainingPlan = realmService.getTrainingPlan();
        if (trainingPlan != null) {
            int progress = new TrainingProgressCalculator().getOverallProgress();
            if (progress < 100) {
                List<LogTrainingDay> logTrainingDays = realmService.getLogTrainingDays();
                List<FutureTrainingDay> futureTrainingDays = realmService.getFutureTrainingDays();
                // When both log days and stored future days exist, the first stored future day's
                // sequence index is passed as dayCount; otherwise the count is derived from
                // progress.
                if (logTrainingDays.size() > 0 && futureTrainingDays.size() > 0) {
                    int lastFutureTrainingDayIndex = futureTrainingDays.size() > 0 ? futureTrainingDays.get(0).getSequenceIndex() : 0;
                    regenerateTail(trainingPlan, lastFutureTrainingDayIndex, true);
                } else {
                    regenerateTail(trainingPlan, countTailDays(trainingPlan, progress), true);
                }
            }

        }
    }

    /**
     * Existing future days trigger notifyFutureTrainingDays before the new list is saved; an empty
     * store skips that call.
     */
    private static void saveTail(TrainingPlan plan, List<FutureTrainingDay> days) {
        ConfigRepository realmService = ConfigRepository.INSTANCE;
        List<FutureTrainingDay> futureTrainingDays = realmService.getFutureTrainingDays();
        if (futureTrainingDays.size() > 0) {
            realmService.notifyFutureTrainingDays();
        }
        realmService.saveAll(days);
    }

    /**
     * Puts detached copies of src's trainings first, then dest's already completed trainings;
     * dest's incomplete trainings are dropped. dest takes src's week number and is returned
     * itself.
     */
    private static LogTrainingDay mergeCompletedTrainings(LogTrainingDay dest, FutureTrainingDay src) {
        List<Training> modifiedTrainings = new ArrayList<>();
        for(Training t : src.getTrainings()){
            modifiedTrainings.add((Training)ConfigRepository.INSTANCE.detach(t));
        }
        for (Training inactiveTraining : dest.getTrainings()) {
            if (inactiveTraining.isCompleted()) {
                modifiedTrainings.add(inactiveTraining);
            }
        }
        dest.setTrainings(modifiedTrainings);
        dest.setWeekNumber(src.getWeekNumber());
        return dest;
    }

    private static synchronized void deleteFutureAndRecompute(){
        final ConfigRepository config = ConfigRepository.INSTANCE;
        config.notifyFutureTrainingDays();
        regenerateTailIfNeeded();
    }

    /**
     * A sync is scheduled only when the user's calendar setting is on.
     */
    private static void syncAfterPlanChange() {
        if (SettingsStorage.getInstance().isCalendarSyncEnabled()) {
            CalendarSyncHelper.INSTANCE.scheduleSync();
        }
    }

    /* devuelve el número de la última semana para el que hay sesiones registradas */
    private static int lastWeekNumber(List<LogTrainingDay> days){
        return days.isEmpty() ? 0 : days.get(days.size()-1).getWeekNumber();
    }

    /* devuelve una lista de los registros de sesiones de la última semana para la que se tienen registros */
    private static List<LogTrainingDay> lastWeekLogDays(List<LogTrainingDay> allLogDays) {
        List<LogTrainingDay> result = new ArrayList<>();
        if(!allLogDays.isEmpty()){
            int lastWeekNumber = allLogDays.get(allLogDays.size()-1).getWeekNumber();
            for(int i = allLogDays.size()-1 ; i >= 0 ; i--){
                LogTrainingDay ltd = allLogDays.get(i);
                if(ltd.getWeekNumber() == lastWeekNumber){
                    result.add(ltd);
                }else{
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Deja en el día actual solo los entrenamientos ya completados; si no tiene ninguno y hoy es día de
     * entrenamiento, lo rellena con el primer día futuro.
     * @param futureTrainingDays días futuros ya generados.
     * @param schedule horario de entrenamiento
     */
    private static void preserveCurrentDay(List<FutureTrainingDay> futureTrainingDays, TrainingSchedule schedule) {
        LogTrainingDay current = RealmResultsHelper.lastItem(ConfigRepository.INSTANCE.getLogTrainingDays());
        boolean preserveToday = false;

        // Only an unfinished last log day is changed. Its trainings are replaced by detached
        // copies of its completed ones, which are copied back into Realm inside a transaction.
        if (current != null && !DayExtensions.isDayFinished(current)) {
            List<Training> completedTrainings = new ArrayList<>();
            for (Training training : current.getTrainings()) {
                if (training.isCompleted()) {
                    completedTrainings.add((Training)ConfigRepository.INSTANCE.detach(training));
                }
            }

            final List<Training> finalCompletedTrainings = completedTrainings;
            ConfigRepository.INSTANCE.execute(r -> {
                current.setTrainings(r.copyToRealm(finalCompletedTrainings));
            });

            // preserveToday can become true only inside this branch, so current is non-null
            // wherever it is used below.
            preserveToday = completedTrainings.size() == 0;

            if (!preserveToday) {
                ConfigRepository.INSTANCE.save(current);
            }
        }

        if (preserveToday) {
            FutureTrainingDay today = futureTrainingDays.size() > 0 ? futureTrainingDays.get(0) : null;
            if (null != today) {
                Date date = new Date();
                // On a date the schedule does not train, no replacement log day is saved.
                if (DayExtensions.isTrainingDate(schedule, date)) {
                    LogTrainingDay ltd = mergeCompletedTrainings(new LogTrainingDay(), today);
                    // The new log day keeps the current day's calendar index, so it fills the same
                    // calendar slot with the first future day's trainings and week number.
                    ltd.setCalendarIndex(current.getCalendarIndex());
                    ConfigRepository.INSTANCE.save(ltd);
                }
            }
        }
    }

    /* devuelve el número de sesiones realizadas en la última semana para la que se tienen registros */
    private static int countTrainedDaysInLastWeek(List<LogTrainingDay> allLogDays) {
        int count = 0;
        if (allLogDays.size() > 0) {
            LogTrainingDay latest = allLogDays.get(allLogDays.size() - 1);
            TrainingPlan trainingPlan = ConfigRepository.INSTANCE.getTrainingPlan();
            List<LogTrainingDay> lastWeek = lastWeekLogDays(allLogDays);
            for (LogTrainingDay day : lastWeek) {
                if (!latest.equals(day) && (!day.getTrainings().isEmpty() || isTrainingDay(day.getCalendarIndex(), trainingPlan))) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Treats the calendar index as a day offset from the plan start date and checks the resulting
     * date against the schedule.
     */
    private static boolean isTrainingDay(int instanceIndex, TrainingPlan trainingPlan) {
        Date date = DateHelper.addDaysOfMonth(trainingPlan.getStartDate(), instanceIndex);
        return DayExtensions.isTrainingDate(trainingPlan.getSchedule(), date);
    }

    /**
     * Nothing runs until subscription. An exception thrown inside reaches the subscriber as an
     * error through Single.create; otherwise true is emitted, even when there is no plan.
     */
    public io.reactivex.Single<Boolean> modifyByCompletedProgress(int completedProgress) {
        return io.reactivex.Single.create(emitter -> {
            DebugLog.info(()-> "PlanAdaptator", ()->"modifyPlanByCompletedProgress start");
            applyCompletedProgress(completedProgress);
            DebugLog.info(()-> "PlanAdaptator", ()->"modifyPlanByCompletedProgress end");
            emitter.onSuccess(true);
        });
    }

    /**
     * Complete-week mode takes the first stored future day's week and moves to the next week when
     * that week already has progress. For example, week 4 with progress above 0 regenerates from
     * week 5. With no plan or no stored future days nothing changes, and true is still emitted.
     */
    public io.reactivex.Single<Boolean> modifyPlanTail(final TailMode tailMode) {
      return io.reactivex.Single.create(emitter -> {
            DebugLog.info(()-> "PlanAdaptator", ()->"modifyPlanTail start");
            ConfigRepository realmService = ConfigRepository.INSTANCE;
            TrainingPlan trainingPlan = realmService.getTrainingPlan();
            if (trainingPlan != null) {
                if (tailMode == TailMode.COMPLETE_WEEK_AND_MODIFY_TAIL_MODE) {
                    List<FutureTrainingDay> futureTrainingDays = realmService.getFutureTrainingDays();
                    if (futureTrainingDays != null && futureTrainingDays.size() > 0){
                        int weekNumber = futureTrainingDays.get(0).getWeekNumber();
                        TrainingProgressCalculator calculator = new TrainingProgressCalculator();
                        int weekProgress = calculator.getWeekProgress(weekNumber);
                        if (weekProgress > 0) {
                            weekNumber++;
                        }
                        regenerateTailFromWeek(trainingPlan, weekNumber);
                    }
                } else if (tailMode == TailMode.SIMPLE_MODIFY_TAIL_MODE) {
                    regenerateTailIfNeeded();
                }
            }
            DebugLog.info(()-> "PlanAdaptator", ()->"modifyPlanTail end");
            emitter.onSuccess(true);
        });
    }

    public io.reactivex.Single<TrainingSession> exploreTrainingPlan() {
        return io.reactivex.Single.create(emitter -> {
            restartPlan();
            emitter.onSuccess(new DayStamper(new Date(), StampMode.EXPLORATION).stamp());
        });
    }

    /**
     * observeOn moves only the delivery of the result to the Android main thread; the restart
     * itself runs on the subscribing thread.
     */
    public io.reactivex.Single<Boolean> restartPlanAndRegenerateTail() {
        return io.reactivex.Single.<Boolean>create(emitter -> {
            DebugLog.info(()-> "PlanAdaptator", ()->"restartPlanAndRegenerateTail start");
            restartPlan();
            DebugLog.info(()-> "PlanAdaptator", ()->"restartPlanAndRegenerateTail end");
            emitter.onSuccess(true);
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public io.reactivex.Single<Boolean> deleteFutureTrainingsAndModifyPlan() {
        return io.reactivex.Single.<Boolean>create(emitter -> {
            DebugLog.info(()-> "PlanAdaptator", ()->"deleteFutureTrainingsAndModifyPlan start");
            deleteFutureAndRecompute();
            DebugLog.info(()-> "PlanAdaptator", ()->"deleteFutureTrainingsAndModifyPlan end");
            emitter.onSuccess(true);
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    /**
     * The first log line runs when the Single is built and the rest on subscription; the last one
     * reports the stamping time in milliseconds. Unlike exploreTrainingPlan, this method does not
     * restart the plan.
     */
    public io.reactivex.Single<TrainingSession> updatePlanForActualDate() {
        DebugLog.info(()-> "PlanAdaptator", ()->"updatePlanForActualDate start_method");
        return io.reactivex.Single.create(emitter -> {
            Date date = new Date();
            DebugLog.info(()-> "PlanAdaptator", ()->"updatePlanForActualDate start");
            TrainingSession trainingSession = new DayStamper(new Date(), StampMode.EXPLORATION).stamp();
            DebugLog.info(()-> "PlanAdaptator", ()->"updatePlanForActualDate time: " + (new Date().getTime() - date.getTime()));
            emitter.onSuccess(trainingSession);
        });
    }
}
