/*
 * Connects WaterView to a WaterRouter view model. The state LiveData is observed for the owner's
 * lifetime and passed to the view, and taps become addGlasses calls of plus or minus one.
 * showDialog reads the latest state and asks for a rating once today's goal is met. openSettings
 * shows the glass-size picker, and becoming visible logs the screen.
 */
package com.ralvenix.fwl.screens.water

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.screens.ScreenNavigator
import com.ralvenix.fwl.screens.mvp.BasePresenter
import com.ralvenix.fwl.screens.rate.RateManager
import com.ralvenix.fwl.screens.settings.SettingsStorage
import com.ralvenix.fwl.signin.SignInLauncher
import com.ralvenix.fwl.widget.picker.CapacityPickerDialogFragment

/**
 * Drives the water tracker: glasses added and removed for today, the glass size, the rate prompt.
 * adPlacementTag names the screen's ad placement; none is set for it.
 */
class AquaWaterPresenter(router: ScreenNavigator, view: WaterView, viewModelClass: Class<out WaterRouter>,
                         provider: ViewModelProvider, owner: LifecycleOwner, adPlacementTag: String?) :
    BasePresenter<WaterView, WaterRouter>(router, view, viewModelClass, provider), WaterPresenter {

    /**
     * The observer is tied to owner, so updates stop once that lifecycle is destroyed.
     */
    init {
        viewModel.state.observe(owner, Observer { view.onStateChanged(it) })
    }

    override fun bindModel() = viewModel.load()

    override fun addWater() = viewModel.addGlasses(1)

    override fun removeWater() = viewModel.addGlasses(-1)

    override fun showDialog() {
        // Returns without a dialog while no state has been loaded.
        val state = viewModel.state.value ?: return
        // For example, 2000 consumed against a limit of 2000 passes the first check, so the prompt
        // appears if RateManager says one is needed.
        if (state.consumed() >= state.limit() && RateManager.getInstance().isRateDialogNeeded) {
            view.showRateDialog(ConfigRepository.rtaConfig.getDialogVariantId())
            // Runs after the view is told to show the dialog, with "aqua" passed to showRate.
            RateManager.getInstance().showRate("aqua")
        }
    }

    override fun openSettings() {
        // The picker starts at the stored glass size, cut to an int, with a range of 100 to 1000.
        val dialog = CapacityPickerDialogFragment.newInstance(SettingsStorage.getInstance().getWaterCapacity().toInt(), 100f, 1000f)
        // The dialog host hears about the dialog before the router shows it.
        view.dialogHost.onDialogShown(dialog)
        router.showDialog(dialog)
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) view.trackScreen(SignInLauncher.getInstance(), "WATER_SCREEN")
    }
}
