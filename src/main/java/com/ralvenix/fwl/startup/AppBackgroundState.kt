package com.ralvenix.fwl.startup

/**
 * Whether the app went to the background: GoToBackgroundTask enters it when the app stops, and
 * BaseActivity leaves it when a screen starts again.
 */
object AppBackgroundState {
    @JvmField
    @Volatile
    var inBackground = false

    /**
     * Set by GoToBackgroundTask once it has run the tasks of entering the background.
     */
    @JvmStatic
    var backgroundHandled = false

    /** Whether a subscription purchase flow (SubscriptionLauncher) is running. */
    @JvmStatic
    var hasController = false

    @JvmStatic
    fun isInBackground() = inBackground

    fun isInForeground() = !inBackground

    /** Whether the app is open, that is not in the background. */
    @JvmStatic
    fun currentState() = !inBackground

    @JvmStatic
    fun enterBackground() {
        inBackground = true
    }
}
