package com.ralvenix.fwl.screens

/**
 * Contract for being told when a screen is shown or hidden.
 */
interface ScreenStateListener {
    fun onShow()
    fun onHide()
}
