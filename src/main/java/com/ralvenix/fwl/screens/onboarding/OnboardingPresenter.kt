/*
 * Attaches an onboarding view and handles its Continue tap.
 */
package com.ralvenix.fwl.screens.onboarding

import com.ralvenix.fwl.screens.onboarding.views.OnboardingView

interface OnboardingPresenter<V : OnboardingView> {
    fun attach(view: V)

    fun onContinueClicked()
}
