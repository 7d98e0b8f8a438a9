package com.ralvenix.fwl.screens.onboarding

import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.screens.onboarding.views.OnboardingView
import com.ralvenix.fwl.utils.CongratManager

/**
 * Shows the terms and privacy footnote until they were accepted; Continue congratulates a
 * non-basic account (its congratulation leads to the premium survey) and sends a basic one to the
 * survey.
 */
class OnboardingPresenterImpl<V : OnboardingView> : OnboardingPresenter<V> {
    private var view: V? = null

    override fun attach(view: V) {
        this.view = view
        if (ConfigRepository.gdprStatus.isLocalAccepted == true) view.hidePolicy() else view.showPolicy()
    }

    override fun onContinueClicked() {
        CongratManager.getInstance().observeFreeUser()
            .subscribe { premium -> if (premium.isPresent) view?.openPremiumCongrat() else view?.openSurvey(false) }
    }
}
