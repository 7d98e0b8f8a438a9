package com.ralvenix.fwl.dal.exercises;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The exercise catalogue and its version; version 0 means nothing is stored yet.
 */
public class Exercises extends RealmObject {

    private int version;
    private RealmList<ExerciseItem> exercises;

    public int getVersion() {
        return version;
    }
}
