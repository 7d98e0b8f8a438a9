package com.ralvenix.fwl.screens.water

import android.os.Bundle
import com.ralvenix.fwl.screens.BaseActivity

/**
 * Hosts the water tracker opened from home.
 */
open class AquaBalanceActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, WaterTrackerFragment.newInstance()).commit()
        }
    }
}

/**
 * The water tracker as home opens it for a free account.
 */
class AquaFullActivity : AquaBalanceActivity()
