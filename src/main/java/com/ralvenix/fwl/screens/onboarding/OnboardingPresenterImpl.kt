package com.ralvenix.fwl.screens.onboarding

import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.cache.SubscriptionManager
import com.ralvenix.fwl.screens.onboarding.views.OnboardingView

/**
 * Shows the terms and privacy footnote until they were accepted, and sends Continue to the survey
 * of the account's kind.
 */
class OnboardingPresenterImpl<V : OnboardingView> : OnboardingPresenter<V> {
    private var view: V? = null

    override fun attach(view: V) {
        this.view = view
        if (ConfigRepository.gdprStatus.isLocalAccepted == true) view.hidePolicy() else view.showPolicy()
    }

    override fun onContinueClicked() {
        view?.openSurvey(!SubscriptionManager.instance.subscriptionStatus.isBasicAccount)
    }
}
