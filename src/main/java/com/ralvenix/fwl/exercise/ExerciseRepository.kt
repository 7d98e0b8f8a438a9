/*
 * Serves the exercise catalogue from the shared ExercisesRepository store as EncyclopediaExercise
 * models. Building an instance seeds the store from the bundled exercises.json asset when the
 * stored version is 0, so later reads find data. The lookup by string id, the full list and the
 * Single wrappers all convert through toModel. toModel turns an incomplete item into a null entry
 * rather than dropping it.
 */
package com.ralvenix.fwl.exercise

import com.annimon.stream.Optional
import com.google.gson.Gson
import com.ralvenix.fwl.FitnessApplication
import com.ralvenix.fwl.dal.exercises.ExerciseItem
import com.ralvenix.fwl.dal.exercises.Exercises
import com.ralvenix.fwl.dal.exercises.ExercisesRepository
import com.ralvenix.fwl.model.EncyclopediaExercise
import io.reactivex.Single
import java.io.InputStreamReader

class ExerciseRepository {

    private val dao = ExercisesRepository.shared

    /**
     * Built only when the asset actually has to be parsed.
     */
    private val gson: Gson by lazy(::Gson)

    init {
        loadExercises()
    }

    private fun toModel(item: ExerciseItem): EncyclopediaExercise? {
        // An item becomes a model only if restrictions, targets, resources, level and equipment
        // are all present. For example, an item with no equipment list maps to null.
        val restrictions = item.restrictions?.let { ArrayList(it) }
        val targets = item.targets?.let { ArrayList(it) }
        val resources = item.resources
        val levels = item.level?.let { ArrayList(it) }
        val equipment = item.equipment?.let { ArrayList(it) }
        if (restrictions != null && targets != null && resources != null && levels != null && equipment != null) {
            return EncyclopediaExercise(
                    item.id,
                    item.techName,
                    restrictions,
                    targets,
                    resources,
                    levels,
                    equipment,
                    ArrayList(item.incompatibleExercises),
                    item.met,
                    item.gender
            )
        }
        return null
    }

    /**
     * Keeps one slot per item, nulls included, so the result matches the input's size and order.
     */
    private fun toModels(list: List<ExerciseItem>): List<EncyclopediaExercise?> {
        val models = ArrayList<EncyclopediaExercise?>(list.size)
        for (item in list) {
            models.add(toModel(item))
        }
        return models
    }

    private fun loadExercises() {
        // Any nonzero stored version skips the parse and leaves the store as it is.
        if (dao.storedVersion == 0) {
            val input = FitnessApplication.getAppContext().resources.assets.open("exercises.json")
            val reader = InputStreamReader(input)
            // use closes the reader, and with it the asset stream, even if parsing throws.
            val exercises = reader.use { gson.fromJson(it, Exercises::class.java) }
            dao.replaceExercises(exercises)
        }
    }

    /**
     * Gives null both for an unknown id and for an item that toModel rejects.
     */
    fun getExerciseById(exerciseId: String): EncyclopediaExercise? = dao.findExerciseById(exerciseId)?.let(this::toModel)

    val allExercises: List<EncyclopediaExercise?> get() = this.toModels(dao.findAllExerciseItems())

    /** The catalogue, read when subscribed. */
    fun load(): Single<List<EncyclopediaExercise?>> = Single.fromCallable { allExercises }

    /**
     * Returns the same deferred catalogue read as load.
     */
    fun loadExerciseTypes(): Single<List<EncyclopediaExercise?>> = load()

    /** The catalogue's exercise with that (numeric) id, if any. */
    fun getExercise(exerciseId: Int): Single<Optional<EncyclopediaExercise>> =
        Single.fromCallable { Optional.ofNullable(getExerciseById(exerciseId.toString())) }

    companion object {
        @JvmStatic
        fun getInstance(): ExerciseRepository {
            // Each call builds a new repository and runs the version check again. The store behind
            // it stays the shared ExercisesRepository.
            return ExerciseRepository()
        }
    }
}
