package com.ralvenix.fwl.screens.congrat

import android.os.Bundle
import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.BaseActivity
import com.ralvenix.fwl.screens.survey.SurveyPresenter
import com.ralvenix.fwl.utils.CongratManager

/**
 * Opened by CongratManager when the plan reaches 100 %: congratulates the user on finishing it;
 * Continue starts the next plan and its survey.
 */
class TrainingPlanFinishedCongratActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan_finished_congrat)
        // Shown once: a basic account sees it again only after a plan restart enables it.
        CongratManager.getInstance().disableLogging()
        requireViewById<android.view.View>(R.id.congrat_continue).setOnClickListener {
            SurveyPresenter.startTrainingPlanFinished(this)
            finish()
        }
    }
}
