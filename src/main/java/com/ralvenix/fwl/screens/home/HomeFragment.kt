/*
 * Binds the home layout to a HomePresenter built in onViewCreated, which sends HomeScreenData and
 * labels back through the HomeView methods. The fragment keeps the last model and the selected
 * CalendarDay. Both bindModel and calendar taps go through showDay, which sets the selection and
 * the start button's text, and the start and info clicks act on that selection. Menu items,
 * resume, plan changes, ad closes and re-shown dialogs are handed to the presenter.
 */
package com.ralvenix.fwl.screens.home

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.appodeal.ads.Appodeal
import com.appodeal.ads.RewardedVideoCallbacks
import com.google.android.gms.wearable.Wearable
import com.ralvenix.fwl.R
import com.ralvenix.fwl.dal.ads.AdsPlacement
import com.ralvenix.fwl.screens.BaseDialogFragment
import com.ralvenix.fwl.screens.BaseScreenFragment
import com.ralvenix.fwl.screens.MainActivity
import com.ralvenix.fwl.screens.mvp.DialogListener
import com.ralvenix.fwl.signin.SignInLauncher
import com.ralvenix.fwl.ui.HomeLayout
import com.ralvenix.fwl.utils.DateHelper
import com.ralvenix.fwl.wear.facade.WorkoutFacade
import com.ralvenix.fwl.wear.sender.WorkoutSender
import com.ralvenix.fwl.widget.calendar.CalendarView
import java.util.Date

/**
 * MainActivity's first tab, the view that HomePresenter drives: the plan calendar with progress,
 * weight and calories, and the selected day's workout, which starts on a tap; its taps and menu
 * open the routes HomePresenter offers. It reloads whenever
 * plan adaptation reports a change.
 */
class HomeFragment : BaseScreenFragment(), HomeView {

    /**
     * Set in onViewCreated, before any click, menu or resume callback can use it; onChanged checks
     * for a view before touching it.
     */
    private lateinit var presenter: HomeInteractor
    /**
     * The last model given to bindModel. While it is null, showDay treats any day as a rest day,
     * because a null isRestDay is not false.
     */
    private var model: HomeScreenData? = null
    /**
     * The day the start and info buttons act on; while it is null, both clicks do nothing.
     */
    private var selected: CalendarDay? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no extra, the default is -2, the value PendingTrainingInfo uses for an already
        // handled start, so nothing is pending.
        val start = requireActivity().intent.getIntExtra(MainActivity.EXTRA_START_WORKOUT, -2)
        // The ViewModelProvider is scoped to this fragment, so the presenter's view models last as
        // long as the fragment, not the activity.
        presenter = HomePresenter(this, router, viewLifecycleOwner, ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()), PendingTrainingInfo(start),
            WorkoutFacade(WorkoutSender(Wearable.getDataClient(requireContext()))))
        view.findViewById<CalendarView>(R.id.homeCalendar)!!.onDayClickListener = { showDay(it) }
        view.findViewById<View>(R.id.homeTodayWorkout)!!.setOnClickListener {
            // Today's day starts at its next training position and any other day at position 0.
            // For example, if getNextTrainingPosition returns 2, the third training of today
            // starts.
            selected?.let { day -> presenter.onStartTrainDay(day, if (day.isToday()) day.getNextTrainingPosition() else 0) }
        }
        view.findViewById<View>(R.id.info)!!.setOnClickListener {
            // Passes fixed -1, 0 and 0 around the day's sequence and calendar indexes, using the
            // same position rule as the start button.
            selected?.let { day -> presenter.showTrainingInfo(-1, 0, day.sequenceIndex, day.calendarIndex, if (day.isToday()) day.getNextTrainingPosition() else 0, 0) }
        }
        view.findViewById<View>(R.id.homeTotalWorkouts)!!.setOnClickListener { presenter.openTrainingStats() }
        view.findViewById<View>(R.id.homeWeight)!!.setOnClickListener { presenter.openMyWeight() }
        view.findViewById<View>(R.id.homeBanner)!!.setOnClickListener { router.showUpgrade("MainScreenBanner") }
        // The rewarded video watched for a workout start: the start waits until the video that
        // began has finished.
        Appodeal.setRewardedVideoCallbacks(object : RewardedVideoCallbacks {
            override fun onRewardedVideoShown() = presenter.onRewardStarted()
            override fun onRewardedVideoFinished(amount: Double, name: String?) = presenter.onRewardFinished()
            // The finished flag is dropped here; the presenter learns of a completed video only
            // through onRewardFinished.
            override fun onRewardedVideoClosed(finished: Boolean) = presenter.checkRewardedVideo()
        })
        // The presenter is set up with onCreate before the first load is asked for.
        presenter.onCreate()
        presenter.reloadModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, the fragment's menu callbacks are not invoked and the home menu does
        // not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) = inflater.inflate(R.menu.home, menu)

    /** The water balance, the profile and more workouts, which HomePresenter opens. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The three handled items return true; any other id falls through to the default handling,
        // and its result is returned.
        when (item.itemId) {
            R.id.navAquaBalance -> presenter.observeAquaBalance()
            R.id.navProfile -> presenter.openProfile()
            R.id.addMoreWorkouts -> presenter.openAddMoreWorkouts()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, not only on the first show, so the tracking and the
        // workout check repeat each time.
        presenter.trackMainScreen()
        presenter.onResumeWorkout()
    }

    /** The plan changed: the reload selects the current day again. */
    override fun onChanged() {
        // A change can arrive while the view is gone. Then nothing reloads, and the next
        // onViewCreated loads afresh.
        if (view != null) {
            presenter.enableRefresh()
            presenter.reloadModel()
        }
    }

    /** MainActivity hands on the result of the full-screen ad that home opened. */
    override fun onAdsClosed(adsId: Int) {
        super.onAdsClosed(adsId)
        presenter.onAdsClosed(adsId)
    }

    override fun bindModel(model: HomeScreenData) {
        this.model = model
        // The model is stored before the view check, so showSelectedItem can still use it once a
        // view exists again.
        val root = view ?: return
        root.findViewById<TextView>(R.id.homeProgress)!!.text = getString(R.string.home_progress, model.progress)
        root.findViewById<CalendarView>(R.id.homeCalendar)!!.setDays(model.grid)
        // Falls back to the first day when none is today. An empty plan gives null, which shows
        // the rest-day text.
        showDay(model.currentDay ?: model.days.firstOrNull())
    }

    override fun showSelectedItem(position: Int) {
        // A position outside the list, or a missing model, clears the selection and shows the
        // rest-day text.
        showDay(model?.days?.getOrNull(position))
    }

    /** The day whose workout the start button shows and starts. */
    private fun showDay(day: CalendarDay?) {
        selected = day
        // Uses the same position rule as the start click, so the label names the training a tap
        // would start. A position past the day's list gives null.
        val workout = day?.getWorkouts()?.let { it.getOrNull(if (day.isToday()) day.getNextTrainingPosition() else 0) }
        // The rest-day text wins when there is no model, when the model marks a rest day or when
        // no workout was found. Otherwise today reads as today's workout, and any other day gets
        // its formatted day and month before the workout title.
        view?.findViewById<TextView>(R.id.homeTodayWorkout)!!.text =
            if (model?.isRestDay != false || workout == null) getString(R.string.home_rest_day)
            else if (day!!.isToday()) getString(R.string.home_today_workout, workout.title)
            else getString(R.string.home_day_workout, DateHelper.formatDayMonth(Date(day.timestamp)), workout.title)
    }

    /** Everything is bound as it comes. */
    override fun finishRender() {
    }

    /**
     * The cast requires the root of fragment_home to be a HomeLayout.
     */
    override fun setHomeVariant(variant: HomeLayout.Variant) = (view as HomeLayout).setVariant(variant)

    override fun setBackgroundSuspended(isSuspended: Boolean) {
        // Suspension dims the background to 30% opacity rather than hiding it.
        view?.findViewById<View>(R.id.homeBackground)!!.alpha = if (isSuspended) 0.3f else 1f
    }

    override fun setBackgroundImage(uri: Uri) = view!!.findViewById<ImageView>(R.id.homeBackground)!!.setImageURI(uri)

    override fun setCaloriesLabel(calories: Float, unit: String) {
        view!!.findViewById<TextView>(R.id.homeCalories)!!.text = getString(R.string.home_calories, calories, unit)
    }

    /**
     * The value shown is the weight, formatted with its unit through home_weight.
     */
    override fun setWeightLabel(calories: Float, unit: String) {
        view!!.findViewById<TextView>(R.id.homeWeight)!!.text = getString(R.string.home_weight, calories, unit)
    }

    override fun setTotalWorkouts(totalWorkouts: Int) {
        view!!.findViewById<TextView>(R.id.homeTotalWorkouts)!!.text = getString(R.string.home_total_workouts, totalWorkouts)
    }

    override fun showSubscriptionBanner() = showBanner(R.string.home_restore_banner)

    override fun showPremiumBanner() = showBanner(R.string.home_premium_banner)

    private fun showBanner(text: Int) {
        // Both banners share one view, so the text of the later call wins; this is the only place
        // that makes it visible.
        view!!.findViewById<TextView>(R.id.homeBanner)!!.apply { setText(text); visibility = View.VISIBLE }
    }

    override fun showAds(ads: AdsPlacement) {
        // The placement argument is unused; only nativeView's visibility changes, and a null
        // nativeView leaves nothing to do.
        nativeView?.visibility = View.VISIBLE
    }

    override fun onAdsUnavailable() {
        nativeView?.visibility = View.GONE
    }

    override fun showAuthDialog(launcher: SignInLauncher, screen: String) = launcher.launch(requireActivity(), screen)

    /**
     * Dialogs reach this fragment as their listener, so the fragment has to provide the callbacks
     * each home dialog calls.
     */
    override fun getDialogListener(): DialogListener = this

    /** Dialogs shown again after a recreation get their listeners back from the presenter. */
    override fun onDialogShown(dialogFragment: BaseDialogFragment<*>) = presenter.attachFragment(dialogFragment)
}
