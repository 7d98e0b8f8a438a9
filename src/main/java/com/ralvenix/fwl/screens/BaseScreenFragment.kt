/*
 * Base fragment for app screens. It logs each lifecycle callback and mirrors its view's lifecycle
 * into a separate holder. On resume it may request a training-plan adaptation and pass the result
 * or error to the EventBus. onResult, which takes an AdaptationResult, either signals a plain
 * change or shows one of two lazily built dialogs; their buttons are handled by the shared
 * DialogButtonHandler, which stamps the day and notifies the EventBus again. A
 * runAdaptationOnResume flag, kept in the saved instance state, skips one adaptation after a
 * configuration change, and the action bar and tab helpers act only when the host activity
 * implements the matching holder interface.
 */
package com.ralvenix.fwl.screens

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ralvenix.fwl.DialogAwareNavigator
import com.ralvenix.fwl.R
import com.ralvenix.fwl.domain.AdaptationResult
import com.ralvenix.fwl.domain.PlanAdaptationUseCase
import com.ralvenix.fwl.signin.EventLogger
import com.ralvenix.fwl.events.EventBus
import com.ralvenix.fwl.events.PlanAdaptator
import com.ralvenix.fwl.events.TrainingSession
import com.ralvenix.fwl.training.stamp.DayStamper
import com.ralvenix.fwl.training.stamp.StampMode
import com.ralvenix.fwl.dal.billing.SubscriptionChangeNotifier
import com.ralvenix.fwl.dal.billing.SubscriptionManager
import com.ralvenix.fwl.screens.FitnessDialogFragment.ButtonProperty
import com.ralvenix.fwl.screens.mvp.DialogListener
import com.ralvenix.fwl.utils.DebugLog
import com.ralvenix.fwl.utils.RemoteLogger
import com.ralvenix.fwl.widget.FitnessNativeView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date

abstract class BaseScreenFragment : Fragment(), EventBus.Listener,
    SubscriptionChangeNotifier.SubscriptionListener, ScreenActionListener, ScreenStateListener {
    /**
     * Source of the adaptation request made in onResume; each fragment creates its own.
     */
    private val dataSource = PlanAdaptationUseCase()
    private val billingClient = SubscriptionManager()
    /**
     * Built on first access, which can be onPause dismissing it even if it was never shown;
     * building it also registers DialogButtonHandler as its button listener.
     */
    private val missedTooMuchDialog: FitnessDialogFragment by lazy { buildMissedTooMuchDialog() }
    private val skipTrainingPlanDialog: FitnessDialogFragment by lazy { buildSkipTrainingPlanDialog() }
    /**
     * Assigned in onAttach; being lateinit, reading it before attach throws.
     */
    lateinit var router: ScreenNavigator
    /**
     * Looked up in onViewCreated; findViewById gives null when the layout has no view with that
     * id.
     */
    var nativeView: FitnessNativeView? = null
        private set
    /**
     * Null when the host context does not implement HostCallbacks.
     */
    protected var hostCallbacks: HostCallbacks? = null
        private set
    /**
     * Its lifecycle receives events that follow the fragment's view, from ON_CREATE in
     * onViewCreated to ON_DESTROY in onDestroyView, not the fragment's own create and destroy.
     */
    private val lifecycleOwner = LifecycleHolder()
    /**
     * When false, the next onResume skips adaptation and sets it back to true; it is cleared on a
     * configuration change or by setRunAdaptationOnResume, and carried across recreation through
     * the saved state.
     */
    private var runAdaptationOnResume = true

    protected val lifecycleOwnerHolder
        get() = lifecycleOwner

    /** The view, which must have been created (Fragment 1.0 has no requireView). */
    fun requireView(): View = view ?: throw IllegalStateException("$this has no view")

    /**
     * False when the fragment has no activity.
     */
    protected val isConfigChanging: Boolean
        get() = activity?.isChangingConfigurations == true

    protected val isActivityFinishing: Boolean
        get() = activity?.isFinishing == true

    /**
     * Called from onSaveInstanceState while the configuration is changing.
     */
    protected open fun onConfigChanging() {
    }

    open fun onAdsFailed(adsId: Int) {
    }

    open fun onAdsShown(adsId: Int) {
    }

    open fun onAdsClosed(adsId: Int) {
        DebugLog.debug({ toString() }, { "onAdsClosed: $adsId" })
    }

    /**
     * Skips adaptation on the next resume only, since onResume restores the flag to true after
     * skipping once.
     */
    protected open fun setRunAdaptationOnResume(value: Boolean) {
        this.runAdaptationOnResume = value
    }

    override fun onAttach(context: Context) {
        DebugLog.debug({ toString() }, { "onAttach: $context, ${describeState()}" })
        super.onAttach(context)
        // Falls back to the shared default navigator when the host is not a ScreenNavigator.
        router = context as? ScreenNavigator ?: DefaultScreenNavigator.instance
        hostCallbacks = context as? HostCallbacks
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        DebugLog.debug({ toString() }, { "onActivityCreated: $savedInstanceState, ${describeState()}" })
        super.onActivityCreated(savedInstanceState)
        // Sets a fixed title resource, hidden tabs and a reset action bar as defaults; a subclass
        // can change them in later callbacks.
        setActionBarTitleRes(2131886667)
        hideTabs()
        resetActionBar()
    }

    override fun onDetach() {
        DebugLog.debug({ toString() }, { "onDetach, ${describeState()}" })
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DebugLog.debug({ toString() }, { "onCreate: $savedInstanceState, ${describeState()}" })
        super.onCreate(savedInstanceState)
        // On recreation the saved flag wins; with no saved entry the current value is kept.
        savedInstanceState?.let {
            runAdaptationOnResume = it.getBoolean(runAdaptationKey, runAdaptationOnResume)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        DebugLog.debug(
            { toString() },
            { "onCreateView: container=$container, $savedInstanceState, ${describeState()}" }
        )
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DebugLog.debug({ toString() }, { "onViewCreated: $savedInstanceState, ${describeState()}" })
        super.onViewCreated(view, savedInstanceState)
        // Starting the holder's lifecycle here ties it to the view rather than to onCreate.
        lifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        nativeView = view.findViewById(R.id.native_section_view)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        DebugLog.debug({ toString() }, { "onViewStateRestored: $savedInstanceState, ${describeState()}" })
        super.onViewStateRestored(savedInstanceState)
    }

    override fun onStart() {
        DebugLog.debug({ toString() }, { "onStart, ${describeState()}" })
        super.onStart()
        lifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        DebugLog.debug({ toString() }, { "onResume, ${describeState()}" })
        super.onResume()
        // Registered only while resumed; onPause removes it, so this fragment is a listener only
        // between onResume and onPause.
        EventBus.addListener(this)
        lifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        // Example: after a rotation the restored flag is false, so this resume skips adaptation
        // and resets the flag, and the following resume runs it again.
        if (runAdaptationOnResume) {
            if (shouldRunAdaptation()) {
                // The result is handled on the main thread by forwardResult, or an error by
                // reportError; the subscription is not kept, hence the suppressed CheckResult
                // lint.
                dataSource.updateAdaptation()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::forwardResult, ::reportError)
            }
        } else {
            runAdaptationOnResume = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        DebugLog.debug({ toString() }, { "onSaveInstanceState, ${describeState()}" })
        super.onSaveInstanceState(outState)
        // Only a configuration change disables the next adaptation; a normal save stores the flag
        // as it is.
        if (isConfigChanging) {
            DebugLog.verbose({ toString() }, { "onChangingConfigurations.." })
            onConfigChanging()
            runAdaptationOnResume = false
        }
        outState.putBoolean(runAdaptationKey, runAdaptationOnResume)
    }

    override fun onPause() {
        DebugLog.debug({ toString() }, { "onPause, ${describeState()}" })
        // Reverses onResume: the holder pauses and the listener is removed before the dialogs are
        // dismissed and the superclass runs.
        lifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        EventBus.removeListener(this)
        dismissDialog(skipTrainingPlanDialog)
        dismissDialog(missedTooMuchDialog)
        super.onPause()
    }

    override fun onStop() {
        DebugLog.debug({ toString() }, { "onStop, ${describeState()}" })
        lifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDestroyView() {
        DebugLog.debug({ toString() }, { "onDestroyView, ${describeState()}" })
        // Ends the holder's lifecycle together with the view, while the fragment itself may live
        // on.
        lifecycleOwner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroyView()
    }

    override fun onDestroy() {
        DebugLog.debug({ toString() }, { "onDestroy, ${describeState()}" })
        super.onDestroy()
    }

    protected fun setActionBarEnabled(enabled: Boolean) {
        // Does nothing when the activity is not an ActionBarHolder; resetActionBar and
        // clearActionBar follow the same rule.
        if (activity is ActionBarHolder) {
            (activity as ActionBarHolder).setActionBarEnabled(enabled)
        }
    }

    protected fun applyLandscapePadding(view: View) {
        val metrics = requireContext().resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        // Example: a 1920 by 1080 screen gets 420 pixels on each side, leaving a 1080-wide centre;
        // portrait or square screens keep their padding.
        if (width > height) {
            val paddingLeftAndRight = (width - height) / 2
            view.setPadding(
                paddingLeftAndRight,
                view.paddingTop,
                paddingLeftAndRight,
                view.paddingBottom
            )
        }
    }

    protected fun setActionBarTitleRes(titleRes: Int) {
        val activity = activity
        if (activity is ActionBarHolder) {
            activity.setActionBarTitleRes(titleRes)
        }
    }

    protected fun setActionBarTitle(title: String) {
        val activity = activity
        if (activity is ActionBarHolder) {
            activity.setActionBarTitle(title)
        }
    }

    /**
     * Does nothing unless the activity is a TabsHolder that returns a tab layout; then it shows
     * the layout, binds it to the pager, applies resource colours, the given mode and fill
     * gravity, and zeroes its margins.
     */
    protected fun setupTabs(pager: ViewPager, tabMode: Int) {
        val activity = activity
        if (activity is TabsHolder) {
            val layout = activity.findTabLayout()
            if (layout != null) {
                val applicationContext = activity.applicationContext
                val colorStateList = ContextCompat.getColorStateList(applicationContext, 2131099972)
                val color = ContextCompat.getColor(applicationContext, 2131099982)
                layout.visibility = View.VISIBLE
                layout.setupWithViewPager(pager)
                layout.tabTextColors = colorStateList
                layout.setSelectedTabIndicatorColor(color)
                layout.tabMode = tabMode
                layout.tabGravity = TabLayout.GRAVITY_FILL
                if (tabMode == TabLayout.MODE_SCROLLABLE) {
                    (layout.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
                } else {
                    (layout.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
                }
            }
        }
    }

    protected fun resetActionBar() {
        if (activity is ActionBarHolder) {
            (activity as ActionBarHolder).resetActionBar()
        }
    }

    protected fun clearActionBar() {
        if (activity is ActionBarHolder) {
            (activity as ActionBarHolder).clearActionBar()
        }
    }

    protected fun showTabs() {
        val activity = activity
        if (activity is TabsHolder) {
            val tabs = activity.findTabLayout()
            if (tabs != null) {
                tabs.visibility = View.VISIBLE
            }
        }
    }

    protected fun hideTabs() {
        val activity = activity
        if (activity is TabsHolder) {
            val tabs = activity.findTabLayout()
            if (tabs != null) {
                tabs.visibility = View.GONE
            }
        }
    }

    protected fun makeOpaque(view: View) {
        view.alpha = 1.0f
    }

    /**
     * Appended to every lifecycle log line.
     */
    protected fun describeState(): String {
        return "runAdaptationOnResume=$runAdaptationOnResume"
    }

    /**
     * Button ids 1 and 2 are handled in DialogButtonHandler.handleButton: 1 stamps today as
     * completed and 2 runs exploreTrainingPlan. The handler is registered here at build time,
     * before the dialog is shown.
     */
    private fun buildMissedTooMuchDialog(): FitnessDialogFragment {
        val dialog = FitnessDialogFragment.Builder()
            .setTitle(2131886160)
            .setMessage(2131886159)
            .setStyle(1)
            .setButtons(
                ButtonProperty(
                    1,
                    javaClass,
                    2131886143,
                    false
                ),
                ButtonProperty(
                    2,
                    javaClass,
                    2131886181,
                    true
                )
            )
            .build()
        DialogButtonHandler.getInstance().onDialogShown(dialog)
        return dialog
    }

    /**
     * Button id 4 stamps today as completed and id 3 stamps it as movement, both through
     * DialogButtonHandler.handleButton.
     */
    private fun buildSkipTrainingPlanDialog(): FitnessDialogFragment {
        val dialog = FitnessDialogFragment.Builder()
            .setTitle(2131886142)
            .setMessage(2131886141)
            .setStyle(
                1
            )
            .setButtons(
                ButtonProperty(
                    4,
                    javaClass,
                    2131886186,
                    false
                ),
                ButtonProperty(
                    3,
                    javaClass,
                    2131886173,
                    true
                )
            )
            .build()
        DialogButtonHandler.getInstance().onDialogShown(dialog)
        return dialog
    }

    /**
     * A null event name skips logging; a DialogAwareNavigator is flagged as showing a dialog
     * before the router displays it.
     */
    private fun showDialog(dialog: BaseDialogFragment<*>, eventName: String?) {
        if (eventName != null) {
            EventLogger.getInstance().logEventName(eventName)
        }
        (router as? DialogAwareNavigator)?.setShowingDialog(true)
        router.showDialog(dialog)
    }

    fun dismissDialog(dialog: DialogFragment?) {
        // isAdded keeps this from dismissing a dialog that was never shown or is already removed.
        if (dialog != null && dialog.isAdded) {
            dialog.dismiss()
        }
    }

    override fun onSubscriptionChanged() {
    }

    /**
     * Checks run in order: a silent adaptation only signals a change; otherwise an expired plan,
     * judged against the current time, shows the missed-too-much dialog, a completed one shows the
     * skip dialog, and anything else signals a change. Example: a non-silent result that is both
     * expired and completed shows only the first dialog.
     */
    override fun onResult(result: AdaptationResult) {
        val training = result.info
        if (result.isSilentAdaptation) {
            EventBus.notifyChanged()
        } else if (training.isExpired(Date())) {
            showDialog(missedTooMuchDialog, "TR_plan_alert")
        } else if (training.isCompleted) {
            showDialog(skipTrainingPlanDialog, "TR_day_alert")
        } else {
            EventBus.notifyChanged()
        }
    }

    override fun onError(t: Throwable) {
    }

    override fun onPrimaryAction() {
    }

    override fun onSecondaryAction() {
    }

    override fun onShow() {
    }

    override fun onHide() {
    }

    override fun onChanged() {
    }

    /**
     * Success path of the adaptation started in onResume.
     */
    private fun forwardResult(result: AdaptationResult) {
        EventBus.notifyResult(result)
    }

    /**
     * Error path of that adaptation: the throwable goes to the remote log and to the EventBus.
     */
    private fun reportError(t: Throwable) {
        RemoteLogger.logThrowable(t)
        EventBus.notifyError(t)
    }

    /**
     * Checked on each resume where the flag allows adaptation; subclasses return false to skip it.
     */
    protected open fun shouldRunAdaptation(): Boolean {
        return true
    }

    /**
     * Used as the log tag in every DebugLog call, so each instance is told apart by its hash.
     */
    override fun toString(): String {
        return "${javaClass.simpleName}@${Integer.toHexString(hashCode())}"
    }

    /**
     * One shared instance, reached through getInstance, that both dialogs register with. It holds
     * no fragment reference and acts only through EventBus, EventLogger and new DayStamper and
     * PlanAdaptator instances.
     */
    class DialogButtonHandler private constructor() : DialogListener {
        override fun onDialogShown(dialog: BaseDialogFragment<*>) {
            if (dialog is FitnessDialogFragment) {
                // Only FitnessDialogFragment instances get the listener; other dialog types pass
                // through unchanged.
                dialog.setListenerWithRestorerClass(
                    { property -> handleButton(property) },
                    DialogButtonHandler::class.java
                )
            }
        }

        private fun handleButton(property: ButtonProperty) {
            // Ids outside 1 to 4 are ignored.
            when (property.id) {
                1 -> {
                    EventLogger.getInstance().logEventName("continue")
                    DayStamper(Date(), StampMode.COMPLETION).stamp()
                    EventBus.notifyChanged()
                }

                2 -> {
                    EventLogger.getInstance().logEventName("again")
                    // Errors are logged by logBillingError and still reach onRestoreFailed, which
                    // signals a change whether the call succeeded or failed.
                    PlanAdaptator().exploreTrainingPlan().doOnError(::logBillingError)
                        .subscribe(::onRestoreFailed)
                }

                3 -> {
                    EventLogger.getInstance().logEventName("pr_day")
                    DayStamper(Date(), StampMode.MOVEMENT).stamp()
                    EventBus.notifyChanged()
                }

                4 -> {
                    EventLogger.getInstance().logEventName("today")
                    DayStamper(Date(), StampMode.COMPLETION).stamp()
                    EventBus.notifyChanged()
                }
            }
        }

        private fun logBillingError(e: Throwable) {
            RemoteLogger.logThrowable(e)
        }

        /**
         * Receives a session on success or an error on failure, and ignores both.
         */
        private fun onRestoreFailed(training: TrainingSession?, e: Throwable?) {
            EventBus.notifyChanged()
        }

        companion object {
            private val INSTANCE = DialogButtonHandler()

            @JvmStatic
            fun getInstance(): DialogButtonHandler {
                return INSTANCE
            }
        }
    }

    companion object {
        /**
         * Built from BaseScreenFragment's own name, so every subclass stores the flag under the
         * same key.
         */
        private val runAdaptationKey = "${BaseScreenFragment::class.java.simpleName}.runAdaptationOnResume"
    }
}
