package com.ralvenix.fwl.screens.survey

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.ralvenix.fwl.R
import com.ralvenix.fwl.signin.SignInLauncher

/**
 * The survey screen of one step: the toolbar (titled as its activity) where the step shows it, and
 * the step's place among the survey's steps as progress.
 */
abstract class SurveyStepFragment : BaseSurveyFragment() {

    abstract fun isToolbarVisible(): Boolean

    abstract fun isProgressVisible(): Boolean

    abstract fun getSurveyStep(): SurveyStep

    abstract fun trackScreen(screenTracker: SignInLauncher, screenName: String)

    override fun isProgressShown() = isProgressVisible()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.requireViewById<Toolbar>(R.id.survey_base_toolbar)
        toolbar.visibility = if (isToolbarVisible()) View.VISIBLE else View.GONE
        toolbar.title = activity?.title
        view.requireViewById<ProgressBar>(R.id.survey_base_progress).apply {
            max = SurveyStep.values().size
            progress = getSurveyStep().ordinal + 1
        }
    }
}
