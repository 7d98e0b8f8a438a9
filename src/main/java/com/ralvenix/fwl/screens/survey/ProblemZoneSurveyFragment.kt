/*
 * A survey step screen for SurveyStep.PROBLEM_ZONE that shows the toolbar and hides progress. It
 * reports its screen name to SignInLauncher only on first creation, and create() returns a new
 * instance as BaseSurveyFragment.
 */
package com.ralvenix.fwl.screens.survey

import android.os.Bundle
import com.ralvenix.fwl.R
import com.ralvenix.fwl.signin.SignInLauncher

class ProblemZoneSurveyFragment : SurveyStepFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_problem_zone_survey
    }

    override fun isToolbarVisible(): Boolean {
        return true
    }

    override fun isProgressVisible(): Boolean {
        return false
    }

    override fun getSurveyStep(): SurveyStep {
        return SurveyStep.PROBLEM_ZONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // Do not track fragment change on configuration changes
            trackScreen(SignInLauncher.getInstance(), "NEWTUTOR_PAID_TRZONE_5")
        }
    }

    override fun trackScreen(screenTracker: SignInLauncher, screenName: String) {
        // Does nothing while no activity is attached; otherwise launch receives the attached
        // activity.
        activity?.let {
            screenTracker.launch(it, screenName)
        }
    }

    companion object {
        /**
         * Lets Java callers write ProblemZoneSurveyFragment.create() without going through
         * Companion.
         */
        @JvmStatic
        fun create(): BaseSurveyFragment = ProblemZoneSurveyFragment()
    }

}
