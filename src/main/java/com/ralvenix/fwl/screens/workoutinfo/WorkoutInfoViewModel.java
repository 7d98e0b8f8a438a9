/*
 * Collects a workout's settings through setWorkout, and loadWorkoutInfo then joins the workout's
 * exercise data with the exercise types into one WorkoutInfoResult posted to LiveData. setWorkout
 * must run first, or the load gets null exercise ids and zero counts.
 */
package com.ralvenix.fwl.screens.workoutinfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralvenix.fwl.exercise.ExerciseRepository;
import com.ralvenix.fwl.screens.mvp.AdsViewModel;
import com.ralvenix.fwl.utils.RemoteLogger;

import io.reactivex.Single;

import java.util.List;

public class WorkoutInfoViewModel extends AdsViewModel {

    /**
     * Note the field name: this holds a WorkoutInfo, which supplies the workout's exercise data.
     */
    private WorkoutInfo workoutRepository = new WorkoutInfo();
    private ExerciseRepository exerciseRepository = new ExerciseRepository();
    private long workoutId;
    private List<Integer> exerciseIds;
    private int reps;
    private int restSeconds;
    private int sets;
    /**
     * Filled with postValue, so results may arrive from a background thread.
     */
    private MutableLiveData<WorkoutInfoResult> results = new MutableLiveData<>();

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

    /**
     * zip emits only after both sources succeed; either failure goes to the logger.
     * WorkoutInfoParams captures workoutId and sets at call time, so a later setWorkout does not
     * change a running load.
     */
    public void loadWorkoutInfo() {
        // the third argument combines exercises and exercise types into the result
        addDisposable(Single.zip(
                workoutRepository.load(reps, restSeconds, exerciseIds),
                exerciseRepository.loadExerciseTypes(),
                new WorkoutInfoParams(workoutId, sets))
                .subscribe(this::postResult, RemoteLogger::logThrowable));
    }

    /**
     * Called only with a successful result. Failures go to RemoteLogger.logThrowable and post
     * nothing to results.
     */
    private void postResult(WorkoutInfoResult workoutInfoResult) throws Exception {
        results.postValue(workoutInfoResult);
    }
}
