/*
 * apply turns the day's trainings, the catalogue, the log and the unit system into PlanData for
 * one training. Exercises are walked backwards so each knows the next one's title and video.
 * createTraining searches today's log and then future days for the source training, and copies its
 * id and exercises into a new Training with a summary. Both methods treat the last log entry as
 * today.
 */
package com.ralvenix.fwl.screens.workoutinfo;

import android.os.Environment;

import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.realm.Exercise;
import com.ralvenix.fwl.dal.realm.FutureTrainingDay;
import com.ralvenix.fwl.dal.realm.LogTrainingDay;
import com.ralvenix.fwl.dal.realm.MediaContentItem;
import com.ralvenix.fwl.dal.realm.Training;
import com.ralvenix.fwl.dal.realm.TrainingPlanParams;
import com.ralvenix.fwl.dal.realm.TrainingSummary;
import com.ralvenix.fwl.dal.realm.WeightSample;
import com.ralvenix.fwl.model.EncyclopediaExercise;
import com.ralvenix.fwl.model.Gender;
import com.ralvenix.fwl.model.PerceivedEffort;
import com.ralvenix.fwl.model.UnitSystem;
import com.ralvenix.fwl.screens.workout.PlanData;
import com.ralvenix.fwl.screens.workout.WorkoutExercise;
import com.ralvenix.fwl.utils.StringResolver;

import io.reactivex.functions.Function4;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Combines the day's trainings, the exercise catalogue, the log and the unit system into the
 * PlanData of the training at the given position; createTraining makes the finished copy to save.
 */
public class PositionTracker implements Function4<List<Training>, List<EncyclopediaExercise>, List<LogTrainingDay>, UnitSystem, PlanData> {
    private final int position;

    public PositionTracker(int position) {
        this.position = position;
    }

    @Override
    public PlanData apply(List<Training> trainings, List<EncyclopediaExercise> catalogue, List<LogTrainingDay> log, UnitSystem unitSystem) {
        // A negative position selects the first training; a position past the end throws.
        Training training = trainings.get(Math.max(position, 0));
        String folder = FitnessApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/";
        TrainingPlanParams params = ConfigRepository.INSTANCE.getTrainingPlan().getParams();
        Gender gender = Gender.fromIndex(params.getGender());
        WeightSample weight = ConfigRepository.INSTANCE.getLatestWeightSample();
        List<WorkoutExercise> exercises = new ArrayList<>();
        List<Exercise> items = training.getExercises();
        String nextTitle = null;
        String nextVideo = null;
        // Walking backwards lets each exercise take the following one's title and first video. For
        // A, B, C: C gets null, B gets C and A gets B, while add(0, …) keeps the original order.
        for (int i = items.size() - 1; i >= 0; i--) {
            Exercise item = items.get(i);
            EncyclopediaExercise info = find(catalogue, item.getSpecBuiltinID());
            String title = info != null ? StringResolver.resolve(info.getTechName()) : item.getSpecBuiltinID();
            List<MediaContentItem> videos = item.getVideos();
            // The exercise time is the total minus rest. If the id is not in the catalogue, the
            // title falls back to the raw id and the weight factor to 5.
            exercises.add(0, new WorkoutExercise(item.getSpecBuiltinID(), folder, title,
                    item.calculateTotalExerciseDuration() - item.getRestDuration(), 0, item.getRestDuration(),
                    item.getInnerRestDuration(), nextTitle, gender, videos, nextVideo,
                    info != null ? info.getWeightFactor() : 5f));
            nextTitle = title;
            nextVideo = videos.isEmpty() ? null : folder + videos.get(0).getVideoPath();
        }
        // The weight is the latest sample if there is one, else the plan's initial weight.
        PlanData data = new PlanData(StringResolver.resolve(training.getTitleResName()), false, training.getTitleResName(),
                exercises, exercises, training.isCompleted(), true, unitSystem,
                (float) (weight != null ? weight.getValue() : params.getInitialWeight()), false, false, true);
        // The first flag is true when this training is not in the last logged day. The second is
        // true when the log is empty or that day has no trainings.
        data.setDay(!trainingsOfToday(log).contains(training), trainingsOfToday(log).isEmpty());
        return data;
    }

    private static EncyclopediaExercise find(List<EncyclopediaExercise> catalogue, String id) {
        // Null entries are skipped and the first match wins.
        for (EncyclopediaExercise exercise : catalogue) {
            if (exercise != null && exercise.getExerciseId().equals(id)) return exercise;
        }
        return null;
    }

    private static List<Training> trainingsOfToday(List<LogTrainingDay> log) {
        // An empty log yields a fresh empty list rather than failing.
        return log.isEmpty() ? new ArrayList<>() : log.get(log.size() - 1).getTrainings();
    }

    /**
     * A detached copy of the planned training carrying the summary; a training of a later day is
     * untimely.
     */
    public Training createTraining(PlanData planData, PerceivedEffort effort, float skippedPortion) {
        // The first pass takes today's uncompleted trainings with this id. It does not break, so
        // the last match wins.
        Training source = null;
        for (Training training : trainingsOfToday(ConfigRepository.INSTANCE.getLogTrainingDays())) {
            if (!training.isCompleted() && planData.getId().equals(training.getTitleResName())) source = training;
        }
        // untimely is settled here: it is true whenever today has no uncompleted match, even if
        // the later passes find a source.
        boolean untimely = source == null;
        // The second pass takes the first of today's trainings with this id, completed or not,
        // unless the plan data is marked as a future day.
        for (Training training : trainingsOfToday(ConfigRepository.INSTANCE.getLogTrainingDays())) {
            if (source == null && !planData.isFutureDay() && planData.getId().equals(training.getTitleResName())) source = training;
        }
        // The last resort is the first future day's training with this id.
        for (FutureTrainingDay day : ConfigRepository.INSTANCE.getFutureTrainingDays()) {
            for (Training training : day.getTrainings()) {
                if (source == null && planData.getId().equals(training.getTitleResName())) source = training;
            }
        }
        Training training = new Training();
        if (source != null) {
            training.setTrainingId(source.getTrainingId());
            training.setExercises(source.getExercises());
        }
        // Without a source, only the plan id is set, and there is no training id or exercises.
        training.setTitleResName(source != null ? source.getTitleResName() : planData.getId());
        TrainingSummary summary = new TrainingSummary();
        summary.setUntimely(untimely);
        // A missing effort records difficulty 0.
        summary.setDifficulty(effort != null ? effort.getFraction() : 0f);
        summary.setFromBasicPlan(ConfigRepository.INSTANCE.getTrainingPlan().getParams().getBasic());
        summary.setSkippedPortion(skippedPortion);
        summary.setFinishDate(new Date());
        training.setSummary(summary);
        return training;
    }
}
