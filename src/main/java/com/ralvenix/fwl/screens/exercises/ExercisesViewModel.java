package com.ralvenix.fwl.screens.exercises;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ralvenix.fwl.exercise.ExerciseRepository;
import com.ralvenix.fwl.screens.mvp.AdsViewModel;
import com.ralvenix.fwl.utils.RemoteLogger;

public class ExercisesViewModel extends AdsViewModel {

    private ExerciseRepository repository = new ExerciseRepository();

    private MutableLiveData<ExercisesData> results = new MutableLiveData<>();

    public LiveData<ExercisesData> getExercises() {
        return results;
    }

    /**
     * Each call adds one more tracked subscription. Failures go to RemoteLogger.logThrowable instead
     * of postExercises, so results keeps its last value.
     */
    public void loadExercises() {
        addDisposable(repository.load().map(new ExercisesRequest()).subscribe(this::postExercises, RemoteLogger::logThrowable));
    }

    private void postExercises(ExercisesData data) throws Exception {
        results.postValue(data);
    }
}
