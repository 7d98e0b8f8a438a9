/*
 * Wraps one Realm instance, taken at construction, for reading and writing exercise data, with
 * shared as a process-wide instance. Writes go through replaceExercises, which calls
 * insertOrUpdate on the Exercises object inside a transaction. Reads query ExerciseItem by id or
 * all at once. storedVersion reports the version of the first stored Exercises object, or 0 when
 * none has been saved.
 */
package com.ralvenix.fwl.dal.exercises

import com.ralvenix.fwl.cache.RealmStore
import io.realm.Realm

/**
 * Repository provides access to exercises data.
 */
class ExercisesRepository : RealmStore() {

    val storedVersion: Int
        get() {
            val exercises = realm.where(Exercises::class.java)
                .findFirst()
            return if (exercises == null) 0 else exercises.version
        }

    private val realm: Realm = getRealm()

    fun replaceExercises(exercises: Exercises) {
        realm.executeTransaction { transactionRealm ->
            writeExercises(exercises, transactionRealm)
        }
    }

    fun findExerciseById(exerciseId: String): ExerciseItem? {
        return realm.where(ExerciseItem::class.java)
                .equalTo("id", exerciseId)
                .findFirst()
    }

    fun findAllExerciseItems(): List<ExerciseItem> {
        return realm.where(ExerciseItem::class.java)
                .findAll()
    }

    companion object {

        val shared = ExercisesRepository()

        private fun writeExercises(exercises: Exercises,
                                   transactionRealm: Realm) {
            transactionRealm.insertOrUpdate(exercises)
        }
    }
}
