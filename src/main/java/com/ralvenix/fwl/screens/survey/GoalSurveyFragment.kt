/*
 * A survey step screen for SurveyStep.GOAL that shows the toolbar and hides progress. It sends its
 * screen name to SignInLauncher only when created without saved state, and create() returns a new
 * instance as BaseSurveyFragment.
 */
package com.ralvenix.fwl.screens.survey

import android.os.Bundle
import com.ralvenix.fwl.R
import com.ralvenix.fwl.signin.SignInLauncher

class GoalSurveyFragment : SurveyStepFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_goal_survey
    }

    override fun isToolbarVisible(): Boolean {
        return true
    }

    override fun isProgressVisible(): Boolean {
        return false
    }

    override fun getSurveyStep(): SurveyStep {
        return SurveyStep.GOAL
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // Do not track fragment change on configuration changes
            trackScreen(SignInLauncher.getInstance(), "NEWTUTOR_PAID_GOAL_4")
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
        fun create(): BaseSurveyFragment = GoalSurveyFragment()
    }

}
