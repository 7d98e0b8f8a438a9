package com.ralvenix.fwl.screens.onboarding.views

/**
 * The onboarding screen as its presenter drives it.
 */
interface OnboardingView {
    fun openSurvey(isPremium: Boolean)

    fun openPremiumCongrat()

    fun showPolicy()

    fun hidePolicy()
}
