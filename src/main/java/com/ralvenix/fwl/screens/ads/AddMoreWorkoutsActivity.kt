package com.ralvenix.fwl.screens.ads

import android.os.Bundle
import android.widget.Button
import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.BaseActivity

/**
 * Home's "add more workouts": more workouts a day come with Premium, so it leads to the upgrade
 * screen.
 */
class AddMoreWorkoutsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_more_workouts)
        requireViewById<Button>(R.id.add_more_upgrade).setOnClickListener { showUpgrade("AddMoreWorkouts") }
    }
}
