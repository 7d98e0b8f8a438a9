package com.ralvenix.fwl

/**
 * A navigator told that a dialog is about to show, before its fragment is added.
 */
interface DialogAwareNavigator {
    fun setShowingDialog(showing: Boolean)
}
