/*
 * Realm-stored training day with a week number and a sequence index. Its trainings are exposed as
 * a plain list but stored in a Realm list.
 */
package com.ralvenix.fwl.dal.realm

import common.helpers.realm.fromRealmList
import io.realm.RealmList
import io.realm.RealmObject

open class FutureTrainingDay : RealmObject(), TrainingDay {
    private var weekNumber: Int = 0
    private var trainings: RealmList<Training>? = null
    var sequenceIndex: Int = 0

    override fun getTrainings(): List<Training> {
        return trainings.fromRealmList()
    }

    override fun getWeekNumber(): Int {
        return weekNumber
    }

    open fun setTrainings(trainings: List<Training>) {
        // Converts the list through RealmInteger.convertToRealm2 on write; getTrainings converts
        // it back with fromRealmList.
        this.trainings = RealmInteger.convertToRealm2(trainings)
    }

    open fun setWeekNumber(weekNumber: Int) {
        this.weekNumber = weekNumber
    }


}
