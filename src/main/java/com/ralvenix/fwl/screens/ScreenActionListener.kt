package com.ralvenix.fwl.screens

/**
 * Contract for reacting to a screen's primary and secondary actions.
 */
interface ScreenActionListener {
    fun onPrimaryAction()
    fun onSecondaryAction()
}
