package com.ralvenix.fwl.screens.exercises;

import androidx.lifecycle.LiveData;
import android.arch.lifecycle.k;

import com.ralvenix.fwl.screens.base.NativeAdsViewModel;
import com.ralvenix.fwl.utils.ErrorReporter;

public class ExercisesViewModel extends NativeAdsViewModel {

    private ExerciseRepository repository = new ExerciseRepository();

    private k<ExercisesData> results = new k<>();

    public LiveData<ExercisesData> getExercises() {
        return results;
    }

    /**
     * Each call adds one more tracked subscription. Failures go to ErrorReporter.report instead of
     * postExercises, so results keeps its last value.
     */
    public void loadExercises() {
        addDisposable(repository.load().c(new ExercisesRequest()).a(this::postExercises, ErrorReporter::report));
    }

    private void postExercises(ExercisesData data) throws Exception {
        results.b(data);
    }
}
