/*
 * Gson model that reads a single int from the JSON key item and returns it widened to long.
 */
package com.ralvenix.fwl.dal.http.model;

import com.google.gson.annotations.SerializedName;

public class ExerciseSize {
    @SerializedName("item")
    private int itemSize;

    public ExerciseSize() {
    }

    public long getExerciseSize() {
        return itemSize;
    }
}
