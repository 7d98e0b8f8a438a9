/*
 * One screen with no navigation: tapping Continue starts SurveyPresenter's premium flow, then
 * finishes this activity so it leaves the back stack.
 */
package com.ralvenix.fwl.screens.congrat

import android.os.Bundle
import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.BaseActivity
import com.ralvenix.fwl.screens.survey.SurveyPresenter

/**
 * Congratulates a new premium account; Continue builds its plan through the premium survey.
 */
class PremiumCongratActivity : BaseActivity() {

    override fun getShouldShowNavigation() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium_congrat)
        requireViewById<android.view.View>(R.id.premium_congrat_continue).setOnClickListener {
            SurveyPresenter.startPremiumFlow(this)
            // Finished after the flow starts, so back from the survey skips this screen.
            finish()
        }
    }
}
