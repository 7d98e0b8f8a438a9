/*
 * Provides a shared base for the app's fragments: it logs every lifecycle callback, mirrors the
 * view lifecycle into its own LifecycleOwner, and resolves the host activity's router and
 * callbacks on attach. On a resume it may subscribe to the training plan repository and publish
 * the results on SurveyResultBus. The fragment also listens on that bus, and in onSurveyResult it
 * picks one of three lazily built dialogs to show through the router. A flag kept in the instance
 * state suppresses that check for the one resume that follows a configuration change. The
 * remaining helpers reach the activity only through ActionBarHolder or TabHost, and they do
 * nothing when the activity lacks them.
 */
package com.ralvenix.fwl.screens

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LifecycleRegistry
import android.content.Context
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.design.widget.TabLayout
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvenix.fwl.FitnessApplication
import com.ralvenix.fwl.MainRouter
import com.ralvenix.fwl.R
import com.ralvenix.fwl.adaptation.PlanStatus
import com.ralvenix.fwl.adaptation.TrainingPlanRepository
import com.ralvenix.fwl.dal.analytics.AnalyticsTracker
import com.ralvenix.fwl.dal.billing.BillingCallbacks
import com.ralvenix.fwl.dal.billing.BillingManager
import com.ralvenix.fwl.dal.survey.SurveyRepository
import com.ralvenix.fwl.dal.survey.SurveyResultBus
import com.ralvenix.fwl.screens.base.DialogHost
import com.ralvenix.fwl.screens.home.AdjustTrainingPlanFragment
import com.ralvenix.fwl.utils.DebugLog
import com.ralvenix.fwl.utils.ErrorReporter
import com.ralvenix.fwl.utils.ResourceUtils
import com.ralvenix.fwl.widget.FitnessNativeView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date
import java.util.HashMap

abstract class BaseFragment : Fragment(), BillingCallbacks.Listener, SurveyResultBus.Listener, ScreenStateListener, ScreenListener {

    /**
     * Assigned in onAttach; because it is lateinit, reading it before the first attach throws.
     */
    lateinit var router: ActivityRouter

    /**
     * Null when the attached context does not implement FragmentCallbacks; only this class can
     * assign it.
     */
    protected var callbacks: FragmentCallbacks? = null
        private set

    /**
     * Follows the view rather than the fragment: ON_CREATE is sent in onViewCreated and ON_DESTROY
     * in onDestroyView, so observers bound to it stop when the view goes away.
     */
    protected val lifecycleHolder = LifecycleOwnerHolder()

    /**
     * Looked up by R.id.ads in onViewCreated; it is null when the layout has no such view.
     */
    var adsView: FitnessNativeView? = null
        private set
    /**
     * Created on the first findViewByIdCached call; onDestroyView clears it but keeps the map.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * False whenever the fragment is not attached to an activity.
     */
    protected val isActivityChangingConfigurations: Boolean
        get() {
            val activity = activity
            return activity != null && activity.isChangingConfigurations
        }

    protected val isActivityFinishing: Boolean
        get() {
            val activity = activity
            return activity != null && activity.isFinishing
        }

    /**
     * True means the next onResume subscribes to resultSubject. The flag is set false in
     * onSaveInstanceState during a configuration change, saved and restored under
     * KEY_RUN_ADAPTATION_ON_RESUME, and reset to true by the resume it skipped, so only that one
     * resume is skipped.
     */
    private var runAdaptationOnResume = true
    private val resultSubject = TrainingPlanRepository()

    /**
     * Each dialog is built on first use and then reused for the life of this fragment; building it
     * also binds its listener through DialogAlertHandler.
     */
    private val missedTooMuchFragment by lazy { createMissedTooMuchDialog() }
    private val skipTrainingPlanFragment by lazy { createTrainingPlanFragment(AdjustTrainingPlanFragment.Mode.SKIP) }
    private val wasHardTrainingPlanFragment by lazy { createTrainingPlanFragment(AdjustTrainingPlanFragment.Mode.WAS_HARD) }

    private val billingManager = BillingManager()

    @CallSuper
    override fun onAttach(context: Context) {
        DebugLog.log({ this.toString() }, { "onAttach: $context, ${describeState()}" })
        super.onAttach(context)
        // Falls back to DummyRouter.instance when the host does not implement ActivityRouter, so
        // router is always initialized after attach.
        router = context as? ActivityRouter ?: DummyRouter.instance
        callbacks = context as? FragmentCallbacks
        // Registered here and unregistered in onDetach, so this listener stays on the bus for the
        // whole attached period, including while the fragment has no view.
        SurveyResultBus.register(this)
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        DebugLog.log({ this.toString() }, { "onCreate: $savedInstanceState, ${describeState()}" })
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // After recreation this restores a false value saved during a configuration change, so
            // the new instance's first resume skips the adaptation check.
            runAdaptationOnResume = savedInstanceState.getBoolean(KEY_RUN_ADAPTATION_ON_RESUME, runAdaptationOnResume)
        }
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        DebugLog.log({ this.toString() }, { "onCreateView: container=$container, $savedInstanceState, ${describeState()}" })
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @CallSuper
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        DebugLog.log({ this.toString() }, { "onViewStateRestored: $savedInstanceState, ${describeState()}" })
        super.onViewStateRestored(savedInstanceState)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DebugLog.log({ this.toString() }, { "onViewCreated: $savedInstanceState, ${describeState()}" })
        super.onViewCreated(view, savedInstanceState)
        // Registry events are sent after super on the way up (create, start, resume) and before
        // super on the way down (pause, stop, destroy view).
        lifecycleHolder.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        adsView = view.findViewById(R.id.ads)
    }

    @CallSuper
    override fun onStart() {
        DebugLog.log({ this.toString() }, { "onStart, ${describeState()}" })
        super.onStart()
        lifecycleHolder.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    @SuppressLint("CheckResult")
    @CallSuper
    override fun onResume() {
        DebugLog.log({ this.toString() }, { "onResume, ${describeState()}" })
        super.onResume()
        lifecycleHolder.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        if (runAdaptationOnResume) {
            // Results are moved to the main thread and published on SurveyResultBus, and errors go
            // to publishError.
            resultSubject.observeResults()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ SurveyResultBus.publish(it) }, { SurveyResultBus.publishError(it) })
        } else {
            // A skipped resume re-arms the flag, so later resumes run the check again.
            runAdaptationOnResume = true
        }
    }

    @CallSuper
    override fun onPause() {
        DebugLog.log({ this.toString() }, { "onPause, ${describeState()}" })
        lifecycleHolder.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    @CallSuper
    override fun onStop() {
        DebugLog.log({ this.toString() }, { "onStop, ${describeState()}" })
        lifecycleHolder.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    @CallSuper
    override fun onDestroyView() {
        DebugLog.log({ this.toString() }, { "onDestroyView, ${describeState()}" })
        lifecycleHolder.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroyView()
        // Cleared after the view is destroyed, so views from the old hierarchy are not returned
        // for a new one.
        clearViewCache()
    }

    @CallSuper
    override fun onDestroy() {
        DebugLog.log({ this.toString() }, { "onDestroy, ${describeState()}" })
        super.onDestroy()
    }

    override fun onDialogDismissed() {
    }

    /**
     * Logs the event name first, blocks the router only when it is a MainRouter, then shows the
     * dialog through whichever router was attached, DummyRouter included.
     */
    private fun showDialog(fragment: DialogFragment, analyticsEventName: String) {
        AnalyticsTracker.getInstance().logEvent(analyticsEventName)

        (router as? MainRouter)?.setBlocked(true)

        router.showDialog(fragment)
    }

    private fun isMissedTooLong(summary: SurveyRepository.Summary): Boolean {
        val dateLastTraining: Date? = summary.lastTrainingDate
        val now = Date().time

        // True only when more than 1,209,600,000 ms (14 days) have passed since the last training.
        // A null date falls back to now, which gives 0 and so false, and a future date gives a
        // negative gap, also false. Example: a last training 15 days ago gives 1,296,000,000 ms,
        // so the result is true.
        return now - (dateLastTraining?.time ?: now) > 1000L * (60 * 60 * 24 * 7 * 2) // 2 weeks
    }

    /**
     * Observe to Survey result event and show dialog to user according to the results
     */
    override fun onSurveyResult(result: PlanStatus) {
        // The checks run in a fixed order: a finished plan wins over everything, then a gap of
        // over two weeks, then needsAlert, where isHard picks the was-hard dialog over the skip
        // dialog. Every case that shows no dialog calls the argument-less
        // SurveyResultBus.publish().
        val summary = result.summary

        if (result.isFinished) {
            SurveyResultBus.publish()
        } else if (isMissedTooLong(summary)) {
            showDialog(missedTooMuchFragment, "SHOW_MISSED2WEEKS")
        } else if (summary.needsAlert()) {
            if (summary.isHard) {
                showDialog(wasHardTrainingPlanFragment, "SHOW_HARD_ALERT")
            } else {
                showDialog(skipTrainingPlanFragment, "SHOW_INCOMPLETE_ALERT")
            }
        } else {
            SurveyResultBus.publish()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        DebugLog.log({ this.toString() }, { "onActivityCreated: $savedInstanceState, ${describeState()}" })
        super.onActivityCreated(savedInstanceState)

        // Each activity creation resets the shared chrome to the main title, hidden tabs and a
        // refreshed action bar, so subclasses needing tabs or another title must set them
        // afterwards.
        setActionBarTitle(R.string.main_screen_app_title)
        hideTabs()
        refreshActionBar()
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        DebugLog.log({ this.toString() }, { "onSaveInstanceState, ${describeState()}" })
        super.onSaveInstanceState(outState)

        // skip adaptation on the resume that follows a configuration change
        if (isActivityChangingConfigurations) {
            DebugLog.logEvent({ this.toString() }, { "onChangingConfigurations.." })
            // This subclass hook runs only during configuration changes, before the flag is
            // cleared and written.
            onStateSaved()
            runAdaptationOnResume = false
        }

        // Written after the flag may have been cleared above, so a configuration change always
        // saves false.
        outState.putBoolean(KEY_RUN_ADAPTATION_ON_RESUME, runAdaptationOnResume)
    }

    override fun onDetach() {
        DebugLog.log({ this.toString() }, { "onDetach, ${describeState()}" })
        super.onDetach()
        SurveyResultBus.unregister(this)
    }

    override fun onError(t: Throwable) {
    }

    override fun toString(): String {
        // Simple class name plus hex hash code; every DebugLog call uses this as its tag, so
        // instances of the same subclass can be told apart.
        return javaClass.simpleName + '@' + Integer.toHexString(hashCode())
    }

    protected fun describeState(): String {
        return "runAdaptationOnResume=$runAdaptationOnResume"
    }

    protected open fun onStateSaved() {}

    protected fun makeOpaque(view: View) {
        view.alpha = 1f
    }

    protected fun setActionBarTitle(titleId: Int) {
        val activity = activity
        // Does nothing unless the activity implements ActionBarHolder, which includes the detached
        // case where activity is null.
        if (activity is ActionBarHolder) {
            activity.setTitle(titleId)
        }
    }

    protected fun setActionBarTitle(title: String) {
        val activity = activity
        if (activity is ActionBarHolder) {
            activity.setTitle(title)
        }
    }

    protected fun hideTabs() {
        val activity = activity
        if (activity is TabHost) {
            val tabLayout = activity.tabLayout()
            if (tabLayout != null) {
                tabLayout.visibility = View.GONE
            }
        }
    }

    protected fun showTabs() {
        val activity = activity
        if (activity is TabHost) {
            val tabLayout = activity.tabLayout()
            if (tabLayout != null) {
                tabLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * mode is a TabLayout tab mode such as MODE_SCROLLABLE. The pager is bound before the colors
     * are applied, margins end up zero in both branches, and the tab layout's params must be
     * MarginLayoutParams or the cast throws.
     */
    protected fun setupTabs(pager: ViewPager, mode: Int) {
        val activity = activity
        if (activity is TabHost) {
            val tabLayout = activity.tabLayout()
            if (tabLayout != null) {

                val context = activity.getApplicationContext()
                val tabTextColorStateList = ContextCompat.getColorStateList(context, R.color.tabs_text_color)
                val indicatorColor = ContextCompat.getColor(context, R.color.trainingStatsTabIndicatorColor)

                tabLayout.visibility = View.VISIBLE
                tabLayout.setupWithViewPager(pager)
                tabLayout.setTabTextColors(tabTextColorStateList)
                tabLayout.setSelectedTabIndicatorColor(indicatorColor)

                tabLayout.tabMode = mode
                tabLayout.tabGravity = TabLayout.GRAVITY_FILL
                if (mode == TabLayout.MODE_SCROLLABLE) {
                    (tabLayout.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
                } else {
                    (tabLayout.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
                }
            }
        }
    }

    protected fun resetActionBar() {
        val activity = activity
        if (activity is ActionBarHolder) {
            activity.resetActionBar()
        }
    }

    protected fun refreshActionBar() {
        val activity = activity
        if (activity is ActionBarHolder) {
            activity.refreshActionBar()
        }
    }

    override fun onBillingReady() {
    }

    open fun onTabSelected(position: Int) {
    }

    open fun onTabUnselected(position: Int) {
    }

    open fun onAdsClosed(adId: Int) {
        DebugLog.log({ this.toString() }, { "onAdsClosed: $adId" })
    }

    /**
     * Finds a view of this fragment by id and caches it until the view is destroyed.
     */
    fun findViewByIdCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        // Only non-null lookups are stored, so an id missing from the view is searched again on
        // every call, and before a view exists the result is null. Example: the first call for
        // R.id.ads runs findViewById and stores the view, and the next call returns the stored
        // one.
        return viewCache!![id]
                ?: view?.findViewById<View>(id)?.also { viewCache!![id] = it }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onSyncComplete() {

    }

    override fun onDataRefreshed() {

    }

    /**
     * Passing false makes the next resume skip the adaptation check, and that resume then sets the
     * flag back to true.
     */
    protected open fun setRunAdaptationOnResume(value: Boolean) {
        runAdaptationOnResume = value
    }

    override fun onAdsLoaded() {
    }

    override fun onAdsFailed() {
    }

    protected fun setToolbarEnabled(enabled: Boolean) {
        val activity = activity
        if (activity is ActionBarHolder) {
            activity.setToolbarEnabled(enabled)
        }
    }

    protected fun applyTabletPadding(view: View) {
        // context!! throws if this is called while the fragment is detached.
        val resources = context!!.resources
        val metrics = resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        // Only when the screen is wider than tall are both sides padded, so the content keeps a
        // centered area as wide as the screen is tall. Example: 1920x1080 gives 420 px left and
        // right, and top and bottom padding are kept.
        if (width > height) { // landscape
            val padding = (width - height) / 2
            view.setPadding(padding, view.paddingTop, padding, view.paddingBottom)
        }
    }

    /**
     * Supplies a LifecycleOwner whose state BaseFragment drives by hand through lifecycleRegistry.
     */
    class LifecycleOwnerHolder : LifecycleOwner {

        override fun getLifecycle(): Lifecycle = lifecycleRegistry

        val lifecycleRegistry = LifecycleRegistry(this)
    }

    companion object {

        /**
         * Built from BaseFragment's own simple name, so every subclass saves the flag under the
         * same key.
         */
        private val KEY_RUN_ADAPTATION_ON_RESUME = BaseFragment::class.java.simpleName + ".runAdaptationOnResume"
    }

    /**
     * A single shared instance with a private constructor that wires dialog buttons to stateless
     * listener objects, so the listeners hold no reference to any fragment.
     */
    class DialogAlertHandler private constructor() : DialogHost {

        object SkipTrainingPlanChoice : AdjustTrainingPlanFragment.Listener {
            override fun onSelected() = SurveyResultBus.publish()
        }

        /**
         * Handles the two buttons of the missed-too-much dialog; any other button id is ignored.
         */
        object ConsumeMissedTooMuchChoice : FitnessDialogFragment.FitnessButtonListener {

            @SuppressLint("CheckResult")
            override fun onDialogButtonClicked(property: FitnessDialogFragment.ButtonProperty) {
                when (property.buttonId) {
                    AdjustTrainingPlanFragment.BUTTON_CONTINUE -> {
                        AnalyticsTracker.getInstance().logEvent("TAP_CONTINUE_MISSED2WEEKS")
                        SurveyResultBus.publish()
                    }
                    AdjustTrainingPlanFragment.BUTTON_RESTART -> {
                        AnalyticsTracker.getInstance().logEvent("TAP_RESTART_MISSED2WEEKS")
                        // Restarts the plan and then refetches the summary. The final callback
                        // publishes whether the chain succeeded or failed, after doOnError has
                        // reported any error.
                        SurveyRepository().restartTrainingPlan()
                                .flatMap { SurveyRepository().fetchSummary() }
                                .doOnError { ErrorReporter.report(it) }
                                .subscribe { data, e -> SurveyResultBus.publish() }
                    }
                }
            }
        }

        /**
         * Chooses the listener by dialog type and leaves dialogs of any other type unbound; this
         * handler's class is passed along with the listener.
         */
        override fun bindDialog(baseDialogFragment: BaseDialogFragment<*>) {
            when (baseDialogFragment) {
                is FitnessDialogFragment -> {
                    baseDialogFragment.setListener(ConsumeMissedTooMuchChoice, BaseFragment.DialogAlertHandler::class.java)
                }
                is AdjustTrainingPlanFragment -> {
                    baseDialogFragment.setListener(SkipTrainingPlanChoice, BaseFragment.DialogAlertHandler::class.java)
                }
            }
        }

        companion object {

            private val DEFAULT_INSTANCE = DialogAlertHandler()

            /**
             * default and instance both return the same single object.
             */
            val default get() = DEFAULT_INSTANCE
            val instance get() = DEFAULT_INSTANCE
        }
    }

    private fun createMissedTooMuchDialog(): FitnessDialogFragment {
        // run returns the result of build(), and also binds that dialog before it is returned.
        return FitnessDialogFragment.FitnessDialogBuilder().run {
            setTitle(R.string.alert_user_missed_too_much_title)
            setMessage(ResourceUtils.getString(R.string.alert_user_missed_too_much_message, FitnessApplication.instance.resources))
            setStyle(1)
            // Each button carries its id, this fragment's class and a label; the trailing flag is
            // true only for the restart button.
            setButtons(
                    FitnessDialogFragment.ButtonProperty(AdjustTrainingPlanFragment.BUTTON_CONTINUE, this@BaseFragment.javaClass, R.string.alert_user_missed_too_much_button_continue, false),
                    FitnessDialogFragment.ButtonProperty(AdjustTrainingPlanFragment.BUTTON_RESTART, this@BaseFragment.javaClass, R.string.alert_restart_button, true)
            )
            build()
        }.also { DialogAlertHandler.default.bindDialog(it) }
    }

    private fun createTrainingPlanFragment(mode: AdjustTrainingPlanFragment.Mode): AdjustTrainingPlanFragment {
        return AdjustTrainingPlanFragment.newInstance(mode).also { DialogAlertHandler.default.bindDialog(it) }
    }

}
