/*
 * Callback for reporting whether the app is currently open.
 */
package com.ralvenix.fwl.wear.contract

interface AppOpenListener {
    fun onAppOpen(isAppOpen: Boolean)
}
