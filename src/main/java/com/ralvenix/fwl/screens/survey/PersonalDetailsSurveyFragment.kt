/*
 * A survey step screen for SurveyStep.PERSONAL_DETAILS that uses its own layout, shows the toolbar
 * and hides progress. It passes a fixed screen name to SignInLauncher only on first creation, and
 * create() returns a new instance as BaseSurveyFragment.
 */
package com.ralvenix.fwl.screens.survey

import android.os.Bundle
import com.ralvenix.fwl.R
import com.ralvenix.fwl.signin.SignInLauncher

class PersonalDetailsSurveyFragment : SurveyStepFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_personal_details_survey
    }

    override fun isToolbarVisible(): Boolean {
        return true
    }

    override fun isProgressVisible(): Boolean {
        return false
    }

    override fun getSurveyStep(): SurveyStep {
        return SurveyStep.PERSONAL_DETAILS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // Do not track fragment change on configuration changes
            trackScreen(SignInLauncher.getInstance(), "TUTOR_FREE_SCREEN_CARD")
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
        fun create(): BaseSurveyFragment = PersonalDetailsSurveyFragment()
    }

}
