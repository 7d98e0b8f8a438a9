package com.ralvenix.fwl.wear.facade

import com.ralvenix.fwl.startup.AppBackgroundState
import com.ralvenix.fwl.wear.contract.AppOpenListener

/**
 * Records an app open, passing along whether the app is currently open (not in the background).
 */
class AppOpenFacade(private val repository: AppOpenListener) {
    fun recordAppOpen() {
        repository.onAppOpen(AppBackgroundState.currentState())
    }
}
