/*
 * Declares the screen calls WaterPresenter makes: new water state (possibly null), ads for a
 * placement, a rate dialog with a step count, an unsupported-action notice and screen tracking.
 */
package com.ralvenix.fwl.screens.water

import com.ralvenix.fwl.dal.ads.AdsPlacement
import com.ralvenix.fwl.screens.mvp.DialogListener
import com.ralvenix.fwl.screens.mvp.MvpView
import com.ralvenix.fwl.signin.SignInLauncher

/**
 * The water tracker screen that WaterPresenter drives.
 */
interface WaterView : MvpView {
    val dialogHost: DialogListener
    fun onStateChanged(item: WaterState?)
    fun showAds(placement: AdsPlacement?)
    fun showRateDialog(steps: Int)
    fun unsupportedAction()
    fun trackScreen(screenTracker: SignInLauncher, screenName: String)
}
