/*
 * A survey step screen for SurveyStep.PHYSICAL_LIMITATIONS that shows the toolbar and hides
 * progress. It reports its screen name to SignInLauncher only when created without saved state;
 * the next two comments cover its null-activity case and its factory return type.
 */
package com.ralvenix.fwl.screens.survey

import android.os.Bundle
import com.ralvenix.fwl.R
import com.ralvenix.fwl.signin.SignInLauncher

class PhysicalLimitationsSurveyFragment : SurveyStepFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.fragment_physical_limitations_survey
    }

    override fun isToolbarVisible(): Boolean {
        return true
    }

    override fun isProgressVisible(): Boolean {
        return false
    }

    override fun getSurveyStep(): SurveyStep {
        return SurveyStep.PHYSICAL_LIMITATIONS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // Do not track fragment change on configuration changes
            trackScreen(SignInLauncher.getInstance(), "NEWTUTOR_PAID_LIMITATIONS_6")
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
         * Returns the concrete class, whereas the other survey step factories shown return
         * BaseSurveyFragment.
         */
        fun create(): PhysicalLimitationsSurveyFragment = PhysicalLimitationsSurveyFragment()
    }

}
