/*
 * Shows the daily water-intake screen. Add, remove and settings taps go to an
 * AquaBalancePresenter, and the screen redraws when the presenter calls onProgressChanged with a
 * WaterState. Each state goes to the tracker view first. Only when that view's completion callback
 * runs are the labels, streak analytics, rating prompt and status panel bound and taps re-enabled.
 * The plan-choice, plan-change and reminder dialogs open through the router, get their listeners
 * in onDialogShown, and write their outcomes to SettingsStorage before a presenter refresh.
 */
package com.ralvenix.fwl.screens.water

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ralvenix.analytics.EventParams
import com.ralvenix.fwl.R
import com.ralvenix.fwl.model.UnitSystem
import com.ralvenix.fwl.dal.ads.AdsPlacement
import com.ralvenix.fwl.screens.BaseDialogFragment
import com.ralvenix.fwl.screens.BaseScreenFragment
import com.ralvenix.fwl.screens.FitnessDialogFragment
import com.ralvenix.fwl.screens.mvp.DialogListener
import com.ralvenix.fwl.screens.home.RichDialogFragment
import com.ralvenix.fwl.screens.rate.RateManager
import com.ralvenix.fwl.screens.settings.SettingsStorage
import com.ralvenix.fwl.signin.EventLogger
import com.ralvenix.fwl.utils.DateHelper
import com.ralvenix.fwl.utils.DialogFactory
import com.ralvenix.fwl.utils.MenuUtils
import com.ralvenix.fwl.utils.UnitSystemPrefs
import com.ralvenix.fwl.utils.formatter.WeightStepFormatter
import java.util.Date

class AquaBalanceFragment : BaseScreenFragment(), DialogListener, AquaBalanceView {

    /**
     * Each view getter looks the view up again on every access through requireView, so these work
     * only while the fragment has a view, from onViewCreated until onDestroyView.
     */
    private val glassCapacity get() = requireView().findViewById<TextView>(R.id.glassCapacity)!!
    private val aquaTracker get() = requireView().findViewById<AquaTrackerView>(R.id.aquaTracker)!!
    private val aquaLimitTitle get() = requireView().findViewById<TextView>(R.id.aquaLimitTitle)!!
    private val levelTitle get() = requireView().findViewById<TextView>(R.id.levelTitle)!!
    private val aquaLimitValue get() = requireView().findViewById<TextView>(R.id.aquaLimitValue)!!
    private val daysCountTitle get() = requireView().findViewById<TextView>(R.id.daysCountTitle)!!
    private val daysCountValue get() = requireView().findViewById<TextView>(R.id.daysCountValue)!!
    private val valueSystem get() = requireView().findViewById<TextView>(R.id.valueSystem)!!
    private val aquaPanelStatus get() = requireView().findViewById<ImageView>(R.id.aquaPanelStatus)!!
    private val aquaPanelStatusTitle get() = requireView().findViewById<TextView>(R.id.aquaPanelStatusTitle)!!
    private val removeAqua get() = requireView().findViewById<ImageView>(R.id.removeAqua)!!
    private val addAqua get() = requireView().findViewById<ImageView>(R.id.addAqua)!!
    private val glass get() = requireView().findViewById<ImageView>(R.id.glass)!!

    /**
     * Read once when the fragment is constructed, so a unit change made later shows here only in a
     * newly created fragment.
     */
    private val unitsSystem = UnitSystemPrefs.getInstance().unitSystem

    /**
     * Streak length last seen by bindProgress, so a milestone is logged once per streak day.
     */
    private var loggedStreakDays = -1

    /**
     * Built on the first access of presenter and needs activity to be non-null at that moment;
     * onAttach reads presenter right after super.onAttach.
     */
    private val presenterLazy: Lazy<AquaBalancePresenter> = lazy {
        AquaBalancePresenterImpl(router, this@AquaBalanceFragment,AquaBalanceViewModel::class.java,
                ViewModelProvider(activity!!, ViewModelProvider.NewInstanceFactory()), lifecycleOwnerHolder as LifecycleOwner, null)
    }
    override fun getSkipTrainingPlanFragment() {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }
    override fun showError() {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun showAd(placement: AdsPlacement) {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }

    override fun getDialogHost(): DialogListener = this

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_aqua_balance, container, false)
    }

    /**
     * Refreshes each time the fragment is made menu-visible, in addition to the refresh in
     * onResume.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        if (menuVisible) presenter.refresh()
    }

    /**
     * Reformats the glass size on every resume, so a capacity changed in the settings screen
     * opened from here shows on return; onViewCreated sets it only once per view.
     */
    override fun onResume() {
        super.onResume()
        presenter.refresh()
        glassCapacity.text = WeightStepFormatter(SettingsStorage.getInstance().getWaterCapacity(),
                unitsSystem).format()
    }

    /**
     * Each add or remove tap clears this, and only the tracker callback sets it again, so taps
     * made while a new state is being applied are dropped; a null progress leaves it cleared.
     */
    private var inputEnabled = true

    /**
     * A null progress skips every branch in this method.
     */
    override fun onProgressChanged(progress: WaterState?) {
        if (progress != null) {
            // The callback may run after the fragment is gone; the isAdded check keeps
            // bindProgress from touching resources then, and input stays disabled.
            aquaTracker.setValues(progress.drunk, progress.goal, unitsSystem) {
                if (isAdded) {
                    bindProgress(progress)
                    inputEnabled = true
                }
            }
        }
        // Fires only for a beginner whose plan day is exactly 7: the completion dialog is shown,
        // the pro flag is stored and a refresh is requested.
        if (progress != null && !progress.isPro && progress.planDay == 7) {
            router.showDialog(DialogFactory.createDefaultDialog(R.string.aqua_popup_completed_beginner_plan_text,
                    R.string.aqua_popup_completed_beginner_plan_title))
            SettingsStorage.getInstance().setWaterPlanPro(true)
            presenter.refresh()
            EventLogger.getInstance().logEventName("Aqbalance_beginnerplan_complete")
        }
        // Runs at most once per calendar day: after showing, today's start-of-day is stored, and a
        // later state on the same day with lowDays still 3 or more fails the date check.
        if (progress != null && progress.lowDays >= 3 && !progress.isPro && SettingsStorage.getInstance().getWaterPlanChangedDay() != DateHelper.startOfDay(
                        Date().time)) {
                val dialog = DialogFactory.createWaterPlanChangedDialog()
                router.showDialog(dialog)
                dialogHost.onDialogShown(dialog) // invoke manually
                SettingsStorage.getInstance().setWaterPlanChangedDay(DateHelper.startOfDay(Date().time))
            }
    }

    /**
     * Called only from the tracker callback, after the view already holds the new drunk and goal
     * values.
     */
    private fun bindProgress(progress: WaterState) {
        if (progress.isPro) {
            aquaLimitTitle.setText(R.string.aqua_main_screen_todays_goal_lbl)
            levelTitle.setText(R.string.aqua_main_screen_pro_status)
        } else {
            aquaLimitTitle.setText(R.string.aqua_main_screen_daily_goal_lbl)
            levelTitle.setText(R.string.aqua_main_screen_beginner_status)
        }
        aquaLimitValue.text = progress.goal.toString()
        daysCountTitle.text = resources.getQuantityString(R.plurals.aqua_main_screen_days, progress.daysCount)
        daysCountValue.text = progress.daysCount.toString()
        // Repeated binds of an unchanged streak collapse to 0, which matches no branch below. A
        // first daysCount of 14 gives 14 / 7 = 2 and logs 14days; 14 % 30 is 14, so no month event
        // is sent; binding 14 again gives 0. loggedStreakDays starts at -1, so a new fragment
        // instance counts its first streak again.
        val streakDays = if (progress.daysCount != loggedStreakDays) progress.daysCount else 0
        loggedStreakDays = progress.daysCount
        // Only a new streak of exactly 7, 14, 21 or 28 days tracks its weekly event.
        when (if (streakDays % 7 == 0) streakDays / 7 else 0) {
            1 -> EventLogger.getInstance().logEventWithParams(
                    "Water_streak", EventParams.of("duration", "7days"))
            2 -> EventLogger.getInstance().logEventWithParams(
                    "Water_streak", EventParams.of("duration", "14days"))
            3 -> EventLogger.getInstance().logEventWithParams(
                    "Water_streak", EventParams.of("duration", "21days"))
            4 -> EventLogger.getInstance().logEventWithParams(
                    "Water_streak", EventParams.of("duration", "28days"))
        }
        // Exactly 30 days tracks "1month", and so on to 360 days for "1year". 120, 150 and 210 to
        // 330 days send nothing.
        when (if (streakDays % 30 == 0) streakDays / 30 else 0) {
            1 -> EventLogger.getInstance().logEventWithParams(
                    "Water_streak", EventParams.of("duration", "1month"))
            2 -> EventLogger.getInstance().logEventWithParams(
                    "Water_streak", EventParams.of("duration", "2month"))
            3 -> EventLogger.getInstance().logEventWithParams(
                    "Water_streak", EventParams.of("duration", "3month"))
            6 -> EventLogger.getInstance().logEventWithParams(
                    "Water_streak", EventParams.of("duration", "6month"))
            12 -> EventLogger.getInstance().logEventWithParams(
                    "Water_streak", EventParams.of("duration", "1year"))
        }
        // Imperial pluralises the unit word on the goal amount; metric uses one fixed label.
        when (unitsSystem) {
            UnitSystem.IMPERIAL -> {
                valueSystem.text = resources.getQuantityString(R.plurals.aqua_ounces_units, progress.goal)
            }
            UnitSystem.METRIC -> {
                valueSystem.setText(R.string.aqua_mililiters_units)
            }
        }
        maybeShowRating(progress.drunk, progress.goal)
        updatePanelStatus(progress.drunk, progress.goal)
    }

    /**
     * Asks for a rating on every bind where the goal is met, including drunk 0 with goal 0.
     */
    private fun maybeShowRating(drunk: Int, goal: Int) {
        if (drunk >= goal) {
            RateManager.getInstance().showRatePrompt(router, "aqua")
        }
    }

    /**
     * Below 40% of the goal shows drought: with goal 2000, drunk 799 is droughty and 800 is not.
     * Above that line, drunk is compared with the repository's recommended goal, not
     * progress.goal. Up to that value shows normal and beyond it shows plenty, and both record
     * today as the last filled day. A goal of 0 never counts as droughty.
     */
    private fun updatePanelStatus(drunk: Int, goal: Int) {
        if (drunk < 0.4 * goal) {
            aquaPanelStatus.setImageResource(R.drawable.ic_cactus)
            aquaPanelStatusTitle.setText(R.string.aqua_main_screen_water_status_droughty)
            aquaPanelStatusTitle.setTextColor(resources.getColor(R.color.windowBackground))
        } else {
            if (drunk <= AquaBalanceRepository().recommendedGoal()) {
                SettingsStorage.getInstance().setAquaLastFilledDay(DateHelper.startOfDay(Date().time))
                aquaPanelStatus.setImageResource(R.drawable.ic_aqua_status)
                aquaPanelStatusTitle.setText(R.string.aqua_main_screen_water_status_normal)
                aquaPanelStatusTitle.setTextColor(resources.getColor(R.color.aqua_panel_right_on_color))
            } else {
                SettingsStorage.getInstance().setAquaLastFilledDay(DateHelper.startOfDay(Date().time))
                aquaPanelStatus.setImageResource(R.drawable.ic_cloud)
                aquaPanelStatusTitle.setText(R.string.aqua_main_screen_water_status_plenty)
                aquaPanelStatusTitle.setTextColor(resources.getColor(R.color.aqua_blue))
            }
        }
    }

    /**
     * Needed for onCreateOptionsMenu to be called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * The first presenter access here builds it, so super.onAttach must come first to give it an
     * activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter.attachView(this)
        presenter.setRouter(router)
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }

    /**
     * Icons are tinted only when a context is available.
     */
    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater!!.inflate(R.menu.fragment_aqua, menu)
        context?.let { MenuUtils.tintMenuIcons(menu!!, ContextCompat.getColor(it, R.color.abMenuColor)) }
    }

    /**
     * Only the settings item is consumed here; every other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.aqua_settings) {
            presenter.openSettings()
            EventLogger.getInstance().logEventWithParams("Tap_settings_Aqbalance", EventParams.of("from", "gear"))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setActionBarTitleRes(R.string.aqua_main_title)
    }

    /**
     * Gives a dialog its listener. A RichDialogFragment tagged waterPlanChangedDialog only closes
     * itself, and any other RichDialogFragment is treated as the plan choice. A
     * FitnessDialogFragment is treated as the reminder, and other dialog types get no listener.
     */
    override fun onDialogShown(dialog: BaseDialogFragment<*>) {
        if (dialog is RichDialogFragment) {
            if (dialog.dialogTag().equals("waterPlanChangedDialog")) {
                dialog.setListener(DialogDismissListener(dialog), this)
            } else {
                dialog.setListener(object : RichDialogFragment.RichDialogListener {
                    override fun onDialogDismissed(which: Int) {
                        // A value of 2 chooses pro and stamps today's start-of-day as the pro
                        // date; any other value chooses beginner.
                        if (which == 2) {
                            SettingsStorage.getInstance().setWaterPlanPro(true)
                            SettingsStorage.getInstance().setAquaProPlanDate(DateHelper.startOfDay(Date().time))
                            EventLogger.getInstance().logEventWithParams(
                                    "Tap_Aqbalance_level", EventParams.of("level", "pro"))
                        } else {
                            SettingsStorage.getInstance().setWaterPlanPro(false)
                            EventLogger.getInstance().logEventWithParams(
                                    "Tap_Aqbalance_level", EventParams.of("level", "beginner"))
                        }
                        // Counts this visit and marks the plan activated; onViewCreated does not
                        // count a visit while the plan is still inactive.
                        SettingsStorage.getInstance().incrementAquaScreenVisits()
                        SettingsStorage.getInstance().setWaterPlanActivated(true)
                        dialog.dismiss()
                        presenter.refresh()
                    }
                }, this)
            }
        } else if (dialog is FitnessDialogFragment) {
           dialog.setListener(object : FitnessDialogFragment.ButtonClickListener {
                override fun onButtonClicked(property: FitnessDialogFragment.ButtonProperty) {
                    // Id 1 matches the only button the reminder dialog is built with in
                    // onViewCreated.
                    if (property.id == 1) {
                        presenter.openSettings()
                        EventLogger.getInstance().logEventName("Tap_Aqbalance_reminderpopup")
                    }
                }
            }, this)
        }
    }

    /**
     * All first-visit dialogs are skipped when restoring from saved state, so they are not opened
     * again after recreation; the rate tracking at the end still runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        glassCapacity.text = WeightStepFormatter(SettingsStorage.getInstance().getWaterCapacity(),
                unitsSystem).format()
        removeAqua.setOnClickListener {
            if (inputEnabled) {
                presenter.removeWater()
                inputEnabled = false
                EventLogger.getInstance().logEventWithParams(
                        "Tap_Aqbalance_waterlog", EventParams.of("action", "minus"))
            }
        }
        addAqua.setOnClickListener {
            if (inputEnabled) {
                presenter.addWater()
                inputEnabled = false
                EventLogger.getInstance().logEventWithParams("Tap_Aqbalance_waterlog",
                        EventParams.of("action", "plus"))
            }
        }
        glass.setOnClickListener {
            presenter.openSettings()
            EventLogger.getInstance().logEventWithParams("Tap_settings_Aqbalance", EventParams.of("from", "glass"))
        }
        if (savedInstanceState == null) {
            if (!SettingsStorage.getInstance().isWaterPlanActivated()) {
                // onDialogShown wires the plan-choice listener before the router shows the dialog.
                val dialog = DialogFactory.createWaterPlanDialog()
                dialogHost.onDialogShown(dialog)
                router.showDialog(dialog)
            }
            // On a first visit the plan is still inactive here, because activation happens only
            // when the plan dialog is dismissed, so that handler counts this visit instead. The
            // reminder below appears when the count equals 2 or 4 and reminders are not disabled;
            // each increment moves past those values.
            if (SettingsStorage.getInstance().isWaterPlanActivated()) {
                SettingsStorage.getInstance().incrementAquaScreenVisits()
            }
            // the reminder dialog is only offered for rate prompt states 2 and 4
            if (!SettingsStorage.getInstance().isWaterReminderDisabled && (SettingsStorage.getInstance().getAquaScreenVisits() == 2 ||
                    SettingsStorage.getInstance().getAquaScreenVisits() == 4)) {
                // Button id 1 is the one onDialogShown maps to opening settings.
                val dialog = FitnessDialogFragment.Builder()
                        .setTitle(R.string.aqua_reminder_title)
                        .setMessage(R.string.aqua_reminder_text)
                        .setStyle(1)
                        .setButtons(FitnessDialogFragment.ButtonProperty(1, R.string.aqua_reminder_go_to_settings_btn_title, true)).build()
                dialogHost.onDialogShown(dialog)
                router.showDialog(dialog)
            }
        }
        // Tracked on every view creation, including views restored from saved state.
        RateManager.getInstance().trackEvent("aqua")
    }

    /**
     * Must stay declared after presenterLazy: properties initialise in declaration order, and
     * delegating to it before it is set would capture null.
     */
    private val presenter: AquaBalancePresenter by presenterLazy

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Creates the fragment without arguments.
         */
        @JvmStatic
        fun create(): AquaBalanceFragment {
            return AquaBalanceFragment()
        }
    }
}
