/*
 * Shows the daily water-intake screen: a tracker view of consumed versus limit, plus and minus
 * buttons, a glass-capacity label and plan dialogs, all driven by a presenter whose states arrive
 * in onStateChanged. The presenter is built lazily on first use in onAttach, which gives it this
 * fragment as view and router, and it is released in onDetach; onResume, setMenuVisibility and
 * plan choices ask it to bindModel again. Each new state goes first to the tracker view, whose
 * completion callback runs bindState and re-enables input, so taps are ignored while a change is
 * pending. Plan level, capacity, activation and daily markers are persisted through
 * SettingsStorage, and analytics go through EventLogger.
 */
package com.ralvenix.fwl.screens.water

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.ralvenix.analytics.EventParams
import com.ralvenix.fwl.R
import com.ralvenix.fwl.dal.ads.AdsPlacement
import com.ralvenix.fwl.model.UnitSystem
import com.ralvenix.fwl.screens.BaseDialogFragment
import com.ralvenix.fwl.screens.BaseScreenFragment
import com.ralvenix.fwl.screens.home.RichDialogFragment
import com.ralvenix.fwl.screens.mvp.DialogListener
import com.ralvenix.fwl.screens.settings.SettingsStorage
import com.ralvenix.fwl.signin.EventLogger
import com.ralvenix.fwl.signin.SignInLauncher
import com.ralvenix.fwl.utils.DateHelper
import com.ralvenix.fwl.utils.DialogFactory
import com.ralvenix.fwl.utils.MenuUtils
import com.ralvenix.fwl.utils.UnitSystemPrefs
import com.ralvenix.fwl.utils.formatter.WeightStepFormatter
import com.ralvenix.fwl.widget.picker.CapacityPickerDialogFragment
import com.ralvenix.fwl.widget.picker.NumberPickerDialogFragment
import java.util.Date

class WaterTrackerFragment : BaseScreenFragment(), WaterView, DialogListener {

    /**
     * Created on first access, which is onAttach after super.onAttach, so activity!! is set by
     * then; the ViewModel store it uses belongs to the host activity.
     */
    private val presenter: WaterPresenter by lazy {
        AquaWaterPresenter(router,
                this,
                WaterRouter::class.java,
                ViewModelProvider(activity!!, ViewModelProvider.NewInstanceFactory()),
                lifecycleOwnerHolder,
                null)
    }
    /**
     * Cleared by the plus and minus taps and set again only in the tracker view's completion
     * callback in onStateChanged, so one tap is handled per rendered state.
     */
    private var inputEnabled = true
    /**
     * Streak length last seen by bindState, so a milestone is logged once per streak day.
     */
    private var loggedStreakDays = -1
    /**
     * Read once when the fragment is constructed; every label and formatter here uses this value,
     * so a unit change shows only in a new fragment instance.
     */
    val system = UnitSystemPrefs.getInstance().unitSystem
    /**
     * Returns this fragment, so dialogHost.onDialogShown wires listeners through this class's own
     * onDialogShown.
     */
    override val dialogHost: DialogListener
        get() = this

    /**
     * Renders a state once the tracker view is done: titles by plan, limit, day count, unit label
     * and fill status, logging streak milestones along the way.
     */
    private fun bindState(item: WaterState) {
        if (item.isPro) {
            requireView().findViewById<TextView>(R.id.aquaLimitTitle)!!.setText(R.string.aqua_your_level)
            requireView().findViewById<TextView>(R.id.levelTitle)!!.setText(R.string.aqua_aqua_level)
        } else {
            requireView().findViewById<TextView>(R.id.aquaLimitTitle)!!.setText(R.string.aqua_default_limit)
            requireView().findViewById<TextView>(R.id.levelTitle)!!.setText(R.string.aqua_beginner)
        }
        requireView().findViewById<TextView>(R.id.aquaLimitValue)!!.text = item.limit().toString()
        requireView().findViewById<TextView>(R.id.daysCountTitle)!!.text = resources.getQuantityString(R.plurals.days_title, item.daysCount())
        requireView().findViewById<TextView>(R.id.daysCountValue)!!.text = item.daysCount().toString()
        // Zero when the day count has not changed since the last bind, so repeated binds on the
        // same day reach neither milestone branch; two binds at 14 days give 14, then 0.
        val streakDays = if (item.daysCount() != loggedStreakDays) item.daysCount() else 0
        loggedStreakDays = item.daysCount()
        // Streak milestones in weeks
        when (if (streakDays % 7 == 0) streakDays / 7 else 0) {
            1 -> {
                EventLogger.getInstance().logEventWithParams("Water_streak", EventParams.of("duration", "7days"))
            }
            2 -> {
                EventLogger.getInstance().logEventWithParams("Water_streak", EventParams.of("duration", "14days"))
            }
            3 -> {
                EventLogger.getInstance().logEventWithParams("Water_streak", EventParams.of("duration", "21days"))
            }
            4 -> {
                EventLogger.getInstance().logEventWithParams("Water_streak", EventParams.of("duration", "28days"))
            }
        }
        // Streak milestones in months
        when (if (streakDays % 30 == 0) streakDays / 30 else 0) {
            1 -> {
                EventLogger.getInstance().logEventWithParams("Water_streak", EventParams.of("duration", "1month"))
            }
            2 -> {
                EventLogger.getInstance().logEventWithParams("Water_streak", EventParams.of("duration", "2month"))
            }
            3 -> {
                EventLogger.getInstance().logEventWithParams("Water_streak", EventParams.of("duration", "3month"))
            }
            6 -> {
                EventLogger.getInstance().logEventWithParams("Water_streak", EventParams.of("duration", "6month"))
            }
            12 -> {
                EventLogger.getInstance().logEventWithParams("Water_streak", EventParams.of("duration", "1year"))
            }
        }
        // Metric shows a fixed liters label; imperial picks the plural form using the limit as the
        // quantity.
        when (system) {
            UnitSystem.METRIC -> {
                requireView().findViewById<TextView>(R.id.valueSystem)!!.setText(R.string.aqua_liters)
            }
            UnitSystem.IMPERIAL -> {
                requireView().findViewById<TextView>(R.id.valueSystem)!!.text = resources.getQuantityString(R.plurals.of_oz_title, item.limit())
            }
        }

        presenter.showDialog()

        updateAquaStatus(item.consumed(),item.limit())
    }

    /**
     * Picks one of three icon, text and colour sets by comparing consumed with 40% of the limit
     * and with the recommended goal; the two upper sets also store the start of today as the last
     * filled day.
     */
    private fun updateAquaStatus(consumed: Int,limit: Int) {
        // Below 40% of the daily limit counts as not filled
        if (consumed < limit * 0.4){
            requireView().findViewById<ImageView>(R.id.aquaPanelStatus)!!.setImageResource(R.drawable.ic_aqua_0)
            requireView().findViewById<TextView>(R.id.aquaPanelStatusTitle)!!.setText(R.string.aqua_restart_today)
            requireView().findViewById<TextView>(R.id.aquaPanelStatusTitle)!!.setTextColor(resources.getColor(R.color.lilac))
        } else if (consumed <= AquaBalanceRepository().recommendedGoal()){
            SettingsStorage.getInstance().setAquaLastFilledDay(DateHelper.startOfDay(Date().time))
            requireView().findViewById<ImageView>(R.id.aquaPanelStatus)!!.setImageResource(R.drawable.ic_aqua_1)
            requireView().findViewById<TextView>(R.id.aquaPanelStatusTitle)!!.setText(R.string.aqua_got_it)
            requireView().findViewById<TextView>(R.id.aquaPanelStatusTitle)!!.setTextColor(resources.getColor(R.color.peach))
        } else {
            SettingsStorage.getInstance().setAquaLastFilledDay(DateHelper.startOfDay(Date().time))
            requireView().findViewById<ImageView>(R.id.aquaPanelStatus)!!.setImageResource(R.drawable.ic_aqua_2)
            requireView().findViewById<TextView>(R.id.aquaPanelStatusTitle)!!.setText(R.string.aqua_good_job)
            requireView().findViewById<TextView>(R.id.aquaPanelStatusTitle)!!.setTextColor(resources.getColor(R.color.orange_red))
        }
    }

    companion object {

        @JvmStatic
        fun newInstance() = WaterTrackerFragment()
    }

    override fun showAds(placement: AdsPlacement?) {
        TODO("not implemented")
    }

    override fun showRateDialog(steps: Int) {
        val dialog = DialogFactory.createStepDialog(steps)
        // The dialog is registered with the router under this fixed tag.
        router.showDialogWithTag(dialog, "com.ralvenix.fwl.screens.rate.RateTheAppManager_DIALOG_TAG")
    }

    /**
     * Attaches listeners to dialogs by type and tag; callers pass each dialog here, directly or
     * via dialogHost, so its buttons act on this fragment.
     */
    override fun onDialogShown(dialog: BaseDialogFragment<*>?) {
        if (dialog is RichDialogFragment){
            // The plan-changed notice only needs dismissing; every other rich dialog is treated as
            // the plan-level chooser.
            if (dialog.dialogTag() == "waterPlanChangedDialog"){
                    dialog.setListener(RichDialogFragment.RichDialogListener{
                        dialog.dismiss()
                    },this)
            } else {
                // Any level other than 2 counts as beginner; either choice then counts a visit,
                // marks the plan activated so the chooser is skipped on later fresh screens, and
                // rebinds so the new plan renders.
                dialog.setListener(RichDialogFragment.RichDialogListener { level ->
                    // Level 2 selects the pro plan
                    if (level == 2) {
                        SettingsStorage.getInstance().setWaterPlanPro(true)
                        SettingsStorage.getInstance().setAquaProPlanDate(DateHelper.startOfDay(Date().time))
                        EventLogger.getInstance().logEventWithParams("Tap_Aqbalance_level", EventParams.of("level", "pro"))
                    } else {
                        SettingsStorage.getInstance().setWaterPlanPro(false)
                        EventLogger.getInstance().logEventWithParams("Tap_Aqbalance_level", EventParams.of("level", "beginner"))
                    }
                    SettingsStorage.getInstance().incrementAquaScreenVisits()
                    SettingsStorage.getInstance().setWaterPlanActivated(true)
                    dialog.dismiss()
                    presenter.bindModel()
                }, this)
            }
        } else if (dialog is CapacityPickerDialogFragment) dialog.setListener(NumberPickerDialogFragment.ValueListener { value, _, _ ->
            SettingsStorage.getInstance().setWaterCapacity(value)
            // Shows the picked capacity at once, without waiting for onResume or a rebind.
            requireView().findViewById<TextView>(R.id.glassCapacity)!!.text = WeightStepFormatter(value, system).format()
        }, this)
    }


    /**
     * A null state is ignored entirely.
     */
    override fun onStateChanged(item: WaterState?) {
        item?.let {
            // The isAdded check keeps requireView from throwing if the callback runs after the
            // fragment was removed.
            requireView().findViewById<AquaTrackerView>(R.id.aquaTracker)!!.setValues(it.consumed(), it.limit(), system) {
                if (isAdded) {
                    bindState(item)
                    inputEnabled = true
                }
            }
        }

        if (item != null) {
            // Day 7 of a beginner plan ends it: the completion dialog is shown, the plan switched
            // to pro and the model rebound.
            if (!item.isPro && item.dayOfPlan() == 7){
                val dialog = DialogFactory.createDefaultDialog(R.string.aqua_complete_dialog,R.string.aqua_new_rules)
                router.showDialog(dialog)
                SettingsStorage.getInstance().setWaterPlanPro(true)
                presenter.bindModel()
                EventLogger.getInstance().logEventName("Aqbalance_beginnerplan_complete")
            }
            val missedDays = item.missedDays()
            // Three or more missed days on a beginner plan show the plan-changed notice at most
            // once a day, since today's start is stored right after and compared here.
            if (missedDays >= 3 && !item.isPro && SettingsStorage.getInstance().getWaterPlanChangedDay()!= DateHelper.startOfDay(Date().time)){
                val dialog = DialogFactory.createWaterPlanChangedDialog()
                router.showDialog(dialog)
                dialogHost.onDialogShown(dialog)
                SettingsStorage.getInstance().setWaterPlanChangedDay(DateHelper.startOfDay(Date().time))
            }
        }
    }

    override fun unsupportedAction() {
        TODO("not implemented")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setActionBarTitleRes(R.string.aqua_balance)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // First presenter access, which creates it; paired with detachView in onDetach.
        presenter.attachView(this)
        presenter.setRouter(router)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.water_tracker, menu)
        context?.let { MenuUtils.tintMenuIcons(menu, ContextCompat.getColor(it, R.color.menuIconColor)) }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_water_tracker, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionSettings -> {
                presenter.openSettings()
                // The from value separates this gear entry point from the glass tap in
                // onViewCreated.
                EventLogger.getInstance().logEventWithParams("Tap_settings_Aqbalance", EventParams.of("from", "gear"))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinds on every resume and reloads the capacity label, so a capacity stored while the
        // fragment was paused appears.
        presenter.bindModel()
        requireView().findViewById<TextView>(R.id.glassCapacity)!!.text =
            WeightStepFormatter(SettingsStorage.getInstance().getWaterCapacity(), system).format()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.glassCapacity)!!.text =
            WeightStepFormatter(SettingsStorage.getInstance().getWaterCapacity(), system).format()
        // A null bundle means a fresh creation rather than a restore, and the presenter receives
        // that flag.
        presenter.onVisibilityChanged(savedInstanceState == null)
        requireView().findViewById<ImageView>(R.id.removeAqua)!!.setOnClickListener {
            // Each tap disables input until the next state is rendered, so rapid taps change the
            // amount once per state.
            if (inputEnabled) {
                presenter.removeWater()
                inputEnabled = false
                EventLogger.getInstance().logEventWithParams("Tap_Aqbalance_waterlog", EventParams.of("action", "minus"));
            }
        }
        requireView().findViewById<ImageView>(R.id.addAqua)!!.setOnClickListener {
            if (inputEnabled) {
                presenter.addWater()
                inputEnabled = false
                EventLogger.getInstance().logEventWithParams("Tap_Aqbalance_waterlog", EventParams.of("action", "plus"));
            }
        }

        requireView().findViewById<ImageView>(R.id.glass)!!.setOnClickListener {
            presenter.openSettings()
            EventLogger.getInstance().logEventWithParams("Tap_settings_Aqbalance", EventParams.of("from", "glass"))
        }

        // Only on fresh creation: an inactive plan gets the level chooser, its listener attached
        // before showing; an active plan counts a visit here, while the chooser's listener counts
        // it when a level is picked.
        if (savedInstanceState == null) {
            if (!SettingsStorage.getInstance().isWaterPlanActivated()) {
                val dialog = DialogFactory.createWaterPlanDialog()
                dialogHost.onDialogShown(dialog)
                router.showDialog(dialog)
            }
            if (SettingsStorage.getInstance().isWaterPlanActivated()) {
                SettingsStorage.getInstance().incrementAquaScreenVisits()
            }
        }


    }

    override fun setMenuVisibility(visible: Boolean) {
        super.setMenuVisibility(visible)
        // Rebinds whenever the host marks this fragment's menu visible, besides onResume.
        if (visible) {
            presenter.bindModel()
        }
    }

    override fun trackScreen(screenTracker: SignInLauncher, screenName: String) {
        // Nothing is tracked while no activity is attached.
        activity?.let { screenTracker.launch(it, screenName) }
    }

}
