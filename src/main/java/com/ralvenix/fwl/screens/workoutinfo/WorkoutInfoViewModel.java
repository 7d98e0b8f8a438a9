package com.ralvenix.fwl.screens.workoutinfo;

import androidx.lifecycle.LiveData;
import android.arch.lifecycle.k;

import com.ralvenix.fwl.screens.base.NativeAdsViewModel;
import com.ralvenix.fwl.screens.exercises.ExerciseRepository;
import com.ralvenix.fwl.utils.ErrorReporter;

import io.b.u;

import java.util.List;

public class WorkoutInfoViewModel extends NativeAdsViewModel {

    private WorkoutInfoRepository workoutRepository = new WorkoutInfoRepository();
    private ExerciseRepository exerciseRepository = new ExerciseRepository();
    private long workoutId;
    private List<Integer> exerciseIds;
    private int reps;
    private int restSeconds;
    private int sets;
    private k<WorkoutInfoResult> results = new k<>();

    /**
     * Must be called before loadWorkoutInfo(), which reads these fields when it builds the
     * request. The list is kept as the same reference the caller passed.
     */
    public void setWorkout(long workoutId, int sets, int reps, int restSeconds, List<Integer> exerciseIds) {
        this.workoutId = workoutId;
        this.sets = sets;
        this.reps = reps;
        this.restSeconds = restSeconds;
        this.exerciseIds = exerciseIds;
    }

    public LiveData<WorkoutInfoResult> getResults() {
        return results;
    }

    public void loadWorkoutInfo() {
        // the third argument combines exercises and exercise types into the result
        addDisposable(u.a(
                workoutRepository.loadExercises(reps, restSeconds, exerciseIds),
                exerciseRepository.loadExerciseTypes(),
                new WorkoutInfoParams(workoutId, sets))
                .a(this::postResult, ErrorReporter::report));
    }

    /**
     * Called only with a successful result. Failures go to ErrorReporter.report and post nothing
     * to results.
     */
    private void postResult(WorkoutInfoResult workoutInfoResult) throws Exception {
        results.b(workoutInfoResult);
    }
}
