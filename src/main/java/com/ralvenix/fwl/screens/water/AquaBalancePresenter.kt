package com.ralvenix.fwl.screens.water

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ralvenix.fwl.screens.ScreenNavigator
import com.ralvenix.fwl.screens.mvp.BasePresenter
import com.ralvenix.fwl.screens.mvp.MvpPresenter
import com.ralvenix.fwl.screens.settings.WaterReminderSettings
import com.ralvenix.fwl.utils.ReminderScheduler

interface AquaBalancePresenter : MvpPresenter<AquaBalanceView> {
    /** Loads today's water again. */
    fun refresh()
    fun addWater()
    fun removeWater()
    /** The water reminder settings, from their start time on. */
    fun openSettings()
}

/**
 * Drives the older water screen: a glass added or removed for today, then the progress shown again.
 * adPlacementTag names the screen's ad placement; none is set for it.
 */
class AquaBalancePresenterImpl(router: ScreenNavigator, view: AquaBalanceView, viewModelClass: Class<out AquaBalanceViewModel>,
                               provider: ViewModelProvider, owner: LifecycleOwner, adPlacementTag: String?) :
    BasePresenter<AquaBalanceView, AquaBalanceViewModel>(router, view, viewModelClass, provider), AquaBalancePresenter {

    init {
        viewModel.water.observe(owner, Observer { view.onProgressChanged(it) })
    }

    override fun refresh() = viewModel.refresh()

    override fun addWater() {
        viewModel.addWater(1)
        refresh()
    }

    override fun removeWater() {
        viewModel.addWater(-1)
        refresh()
    }

    override fun openSettings() {
        ReminderScheduler.INSTANCE.showStartTimePicker(router, WaterReminderSettings)
    }

    override fun onVisibilityChanged(isVisible: Boolean) {}
}
