package com.ralvenix.fwl.dal.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UserABTestConfig(var maxShowCount: Int = 0,
                            var showCount: Int = 0,
                            var configGroup: String? = null,
                            var configName: String? = null,
                            var testName: String? = null) : RealmObject() {
    /**
     * The primary key is always 1, so a Realm holds at most one config row.
     */
    @PrimaryKey
    private var id = 1

    fun isConfigNamePresent(): Boolean = configName.isNullOrEmpty().not()
}
