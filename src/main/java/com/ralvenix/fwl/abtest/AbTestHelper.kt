package com.ralvenix.fwl.abtest

import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.dal.billing.SubscriptionType

/**
 * The A/B tests the survey applies: when the test the server serves (ConfigRepository's A/B
 * config: testName, configGroup, configName, maxShowCount) is the named one, its group is stored
 * as the user's, and for a config test its config name too.
 */
class AbTestHelper {
    fun applyTest(repository: ConfigRepository, testName: String, type: SubscriptionType) = apply(repository, testName, false)

    fun applyConfigTest(repository: ConfigRepository, testName: String, type: SubscriptionType) = apply(repository, testName, true)

    private fun apply(repository: ConfigRepository, testName: String, withConfig: Boolean) {
        val served = repository.getAbTestConfig()?.takeIf { it["testName"] == testName } ?: return
        repository.update(repository.getUserAbTestConfig(testName)) {
            it.configGroup = served["configGroup"]
            if (withConfig) it.configName = served["configName"]
            it.maxShowCount = served["maxShowCount"]?.toIntOrNull() ?: 0
        }
    }

    /**
     * The workout reminder is sent while the push-to-workout test has shows left (or sets none).
     */
    fun shouldScheduleWorkoutReminder(): Boolean {
        val test = ConfigRepository.getUserAbTestConfig("PUSH_TO_WORKOUT_TEST")
        return test.maxShowCount == 0 || test.showCount < test.maxShowCount
    }
}
