/*
 * Persists one A/B test entry per test name, with its group, its config name, a show count and a
 * maximum show count.
 */
package com.ralvenix.fwl.dal.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UserABTestConfig(var maxShowCount: Int = 0,
                            var showCount: Int = 0,
                            var configGroup: String? = null,
                            var configName: String? = null,
                            @PrimaryKey var testName: String? = null) : RealmObject() {
    /**
     * The key before schema version 16; testName is the key since.
     */
    private var id = 1

    /**
     * True only when configName is neither null nor empty.
     */
    fun isConfigNamePresent(): Boolean = configName.isNullOrEmpty().not()
}
