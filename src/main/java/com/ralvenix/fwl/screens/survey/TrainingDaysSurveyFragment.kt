/*
 * A survey step screen for SurveyStep.TRAINING_DAYS that shows the toolbar and hides progress. It
 * reports its screen name to SignInLauncher only when created without saved state, and create()
 * returns a new instance as BaseSurveyFragment.
 */
package com.ralvenix.fwl.screens.survey

import android.os.Bundle
import com.ralvenix.fwl.R
import com.ralvenix.fwl.signin.SignInLauncher

class TrainingDaysSurveyFragment : SurveyStepFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_training_days_survey
    }

    override fun isToolbarVisible(): Boolean {
        return true
    }

    override fun isProgressVisible(): Boolean {
        return false
    }

    override fun getSurveyStep(): SurveyStep {
        return SurveyStep.TRAINING_DAYS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // Do not track fragment change on configuration changes
            trackScreen(SignInLauncher.getInstance(), "NEWTUTOR_PAID_TRDAYS_7")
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
        fun create(): BaseSurveyFragment = TrainingDaysSurveyFragment()
    }
}
