package com.ralvenix.fwl

/**
 * The host of the bottom navigation.
 */
interface BottomBarController {
    fun setBottomBarVisible(visible: Boolean)
}
