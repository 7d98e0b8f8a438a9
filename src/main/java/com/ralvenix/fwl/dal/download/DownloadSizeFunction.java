/*
 * Rx map step used by fetchSizes. It copies each entry of the size API's response map, key to
 * ExerciseSize, into the DownloadSize that already holds the cached sizes. It then totals that
 * object with addSizes for the requested exercise ids and returns the same object.
 */
package com.ralvenix.fwl.dal.download;

import com.ralvenix.fwl.dal.http.model.ExerciseSize;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DownloadSizeFunction implements Function<Object, Object> {
    public final DownloadManager.DownloadSize sizes;
    public final List exerciseIds;

    public DownloadSizeFunction(DownloadManager.DownloadSize sizes, List exerciseIds) {
        this.sizes = sizes;
        this.exerciseIds = exerciseIds;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        DownloadManager.DownloadSize tmp = sizes;
        Map map = (Map) o;
        for (Map.Entry entry : ((Set<Map.Entry>) map.entrySet())) {
            String key = (String) entry.getKey();
            ExerciseSize value = (ExerciseSize)entry.getValue();
            tmp.sizes.put(key, value.getExerciseSize());
        }

        tmp.addSizes(exerciseIds);
        return tmp;
    }
}
