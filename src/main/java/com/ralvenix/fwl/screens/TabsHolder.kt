package com.ralvenix.fwl.screens

import com.google.android.material.tabs.TabLayout

/**
 * An activity holding the tab layout that its screens fill.
 */
interface TabsHolder {
    fun findTabLayout(): TabLayout?
}
