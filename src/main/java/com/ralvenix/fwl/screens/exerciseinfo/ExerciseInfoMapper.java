package com.ralvenix.fwl.screens.exerciseinfo;

import android.os.Environment;

import com.annimon.stream.Optional;
import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.dal.realm.MediaContentItem;
import com.ralvenix.fwl.model.EncyclopediaExercise;
import com.ralvenix.fwl.utils.StringResolver;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * A found catalogue exercise as the info screen shows it: the name its key resolves to, and its
 * first video where downloads put it (as the workout plays it).
 */
public class ExerciseInfoMapper implements Function<Optional<EncyclopediaExercise>, ExerciseInfo> {
    @Override
    public ExerciseInfo apply(Optional<EncyclopediaExercise> found) {
        EncyclopediaExercise exercise = found.get();
        List<MediaContentItem> videos = exercise.getResources().getMediaContent();
        String folder = FitnessApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/";
        return new ExerciseInfo(Integer.parseInt(exercise.getExerciseId()), StringResolver.resolve(exercise.getTechName()),
                videos.isEmpty() ? null : folder + videos.get(0).getVideoPath());
    }
}
