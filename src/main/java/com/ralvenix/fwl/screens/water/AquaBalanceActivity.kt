package com.ralvenix.fwl.screens.water

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ralvenix.fwl.screens.BaseActivity

/**
 * Hosts the water balance screen that home opens for a paid account.
 */
open class AquaBalanceActivity : BaseActivity() {
    protected open fun createScreen(): Fragment = AquaBalanceFragment.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, createScreen()).commit()
        }
    }
}

/**
 * The water tracker as home opens it for a free account.
 */
class AquaFullActivity : AquaBalanceActivity() {
    override fun createScreen(): Fragment = WaterTrackerFragment.newInstance()
}
