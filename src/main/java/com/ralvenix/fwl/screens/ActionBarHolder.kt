package com.ralvenix.fwl.screens

/**
 * An activity whose action bar its screens set.
 */
interface ActionBarHolder {
    fun setActionBarTitleRes(titleRes: Int)
    fun setActionBarTitle(title: String)
    fun resetActionBar()
    fun clearActionBar()
    fun setActionBarEnabled(enabled: Boolean)
}
