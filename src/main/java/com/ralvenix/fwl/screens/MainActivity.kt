package com.ralvenix.fwl.screens

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.ralvenix.fwl.BottomBarController
import com.ralvenix.fwl.R
import com.ralvenix.fwl.dal.realm.TrainingPlan
import com.ralvenix.fwl.utils.CongratManager
import com.ralvenix.fwl.utils.RemoteLogger
import io.realm.Realm

/**
 * The launcher: onboarding until a plan is stored, then the bottom navigation between home and the
 * water tracker.
 */
class MainActivity : BaseActivity(), BottomBarController, TabsHolder {
    private lateinit var bottomBar: BottomNavigationView

    override fun getShouldShowNavigation() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bottomBar = findViewById(R.id.bottomNavigation)!!
        bottomBar.setOnNavigationItemSelectedListener {
            showScreen(screenFor(true, it.itemId))
            true
        }
        if (savedInstanceState == null) {
            val planStored = Realm.getDefaultInstance().use { it.where(TrainingPlan::class.java).findFirst() != null }
            setBottomBarVisible(planStored)
            if (planStored) {
                bottomBar.selectedItemId = intent.getIntExtra(EXTRA_INITIAL_SCREEN, R.id.menu_home)
            } else {
                showScreen(screenFor(false, 0))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The plan-finished congratulation once the plan's progress reaches 100 %.
        CongratManager.getInstance().observeFinishedScreen()
            .subscribe({ it.ifPresent { screen -> startActivity(Intent(this, screen)) } }, { RemoteLogger.logThrowable(it) })
    }

    /**
     * The full-screen ad that home opens before a workout (request 102) has closed: the screen
     * shown hears of it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 102) (supportFragmentManager.findFragmentById(R.id.fragment_container) as? BaseScreenFragment)?.onAdsClosed(requestCode)
    }

    override fun setBottomBarVisible(visible: Boolean) {
        bottomBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun findTabLayout(): TabLayout? = findViewById(R.id.tabs)

    private fun showScreen(name: String) {
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, Fragment.instantiate(this, name)).commit()
    }

    companion object {
        /** The tab to open (a bottom navigation item id). */
        const val EXTRA_INITIAL_SCREEN = "initialScreen"

        /** The number of the workout to start, sent from the watch. */
        const val EXTRA_START_WORKOUT = "number_training"

        const val ONBOARDING = "com.ralvenix.fwl.screens.onboarding.views.OnboardingFragment"
        const val HOME = "com.ralvenix.fwl.screens.home.HomeFragment"
        const val WATER = "com.ralvenix.fwl.screens.water.WaterTrackerFragment"

        /**
         * The screen a start opens: onboarding while no plan is stored, else the tab's screen.
         */
        @JvmStatic
        fun screenFor(planStored: Boolean, tab: Int) = when {
            !planStored -> ONBOARDING
            tab == R.id.menu_water -> WATER
            else -> HOME
        }

        @JvmStatic
        fun getStartWorkoutIntent(context: Context, trainingNumber: Int): Intent =
            Intent(context, MainActivity::class.java)
                .putExtra(EXTRA_START_WORKOUT, trainingNumber)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        /**
         * Opens a new MainActivity in place of the running one, which routes again from the
         * stored plan.
         */
        @JvmStatic
        fun reset(context: Context) = context.startActivity(
            Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )

        /**
         * Starts the app again from MainActivity, in a new task.
         */
        @JvmStatic
        fun restart(context: Context) = context.startActivity(
            Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
