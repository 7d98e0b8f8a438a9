/*
 * A Realm-persisted training holding an id, a title resource name, a summary and an ordered
 * exercise list. Its completion state is stored as an integer code behind an ignored enum
 * property. Equality and hashing use only the title name and exercises, and clone makes a shallow
 * copy through Object.clone.
 */
package com.ralvenix.fwl.dal.realm

import core.util.realm.toRealmList
import com.ralvenix.fwl.model.TrainingType
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore

open class Training : RealmObject(), Cloneable {

    companion object {
        private val DEFAULT_COMPLETION_STATE = CompletionState.NOT_COMPLETED
    }

    fun getExercises(includeWarmUp: Boolean, includeCoolDown: Boolean): List<Exercise> {
        // Treats the first element as warm-up and the last as cool-down. With five exercises and
        // both flags false, subList(1, 4) keeps the middle three. A null list yields an empty
        // list.
        return exercises?.subList(if (includeWarmUp) 0 else 1, exercises!!.size - if (includeCoolDown) 0 else 1)
                ?: listOf()
    }

    var trainingId: String? = null
    var titleResName: String? = null
    var summary: TrainingSummary? = null
    /**
     * Stored code of the state, initially 0, the code of NOT_COMPLETED.
     */
    private var _completionState: Int = DEFAULT_COMPLETION_STATE.code
    private var exercises: RealmList<Exercise>? = null

    // Persisted through _completionState; the enum itself is not stored
    @Ignore
    var completionState: CompletionState = DEFAULT_COMPLETION_STATE
        get() = CompletionState.fromCode(_completionState)
        set(value) {
            // Writing the code is what persists the change, because the getter reads only
            // _completionState.
            _completionState = value.code
            field = value
        }
    fun isCompleted() = completionState == CompletionState.COMPLETED_TRULY || completionState == CompletionState.COMPLETED_CONDITIONALLY
    fun isCompletedConditionally() = completionState == CompletionState.COMPLETED_CONDITIONALLY
    fun isCompletedTruly() = completionState == CompletionState.COMPLETED_TRULY

    fun getExercises(): List<Exercise> = exercises ?: listOf()

    /**
     * Resolves the type from the title resource name, which may be null.
     */
    fun getType() : TrainingType = TrainingType.fromTitleKey(titleResName)

    fun setExercises(list: List<Exercise>) {
        // Converts to a RealmList so that Realm can store the exercises.
        this.exercises = list.toRealmList()
    }

    override fun equals(other: Any?): Boolean {
        // The id, summary and completion state take no part in equality.
        return if (this === other) true else
            other is Training && titleResName == other.titleResName && exercises == other.exercises
    }

    override fun hashCode(): Int {
        var result = titleResName?.hashCode() ?: 0
        // Combines the same two fields that equals compares, so equal trainings hash alike.
        result = 31 * result + (exercises?.hashCode() ?: 0)
        return result
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Training = super.clone() as Training
}
