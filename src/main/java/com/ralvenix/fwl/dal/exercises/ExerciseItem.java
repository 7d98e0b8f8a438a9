/*
 * A Realm model of one exercise in the catalogue, keyed by its id. It holds the exercise's MET
 * value, its targets, levels, restrictions, equipment, incompatible exercises and one
 * ResourceItem. The class has only getters.
 */
package com.ralvenix.fwl.dal.exercises;

import com.ralvenix.fwl.dal.realm.ResourceItem;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One exercise of the catalogue, as assets/exercises.json holds it.
 */
public class ExerciseItem extends RealmObject {

    /**
     * As the Realm primary key, the id is unique among stored items.
     */
    @PrimaryKey
    private String id;
    private String techName;
    private String gender;
    private float met;
    private RealmList<String> targets;
    private RealmList<String> level;
    private RealmList<String> restrictions;
    private RealmList<String> equipment;
    private RealmList<String> incompatibleExercises;
    private ResourceItem resources;

    public String getId() {
        return id;
    }

    public String getTechName() {
        return techName;
    }

    public String getGender() {
        return gender;
    }

    public float getMet() {
        return met;
    }

    public RealmList<String> getTargets() {
        return targets;
    }

    public RealmList<String> getLevel() {
        return level;
    }

    public RealmList<String> getRestrictions() {
        return restrictions;
    }

    public RealmList<String> getEquipment() {
        return equipment;
    }

    /**
     * When the field was never set, this returns a new unmanaged empty list so callers can iterate
     * without a null check; adding to that list does not change the stored item.
     */
    public RealmList<String> getIncompatibleExercises() {
        return incompatibleExercises == null ? new RealmList<>() : incompatibleExercises;
    }

    public ResourceItem getResources() {
        return resources;
    }
}
