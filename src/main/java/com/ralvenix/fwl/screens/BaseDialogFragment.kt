/*
 * Serves as the base of the app's dialogs, keeping a typed listener that can be rebuilt after the
 * fragment is recreated and driving its own view lifecycle. The listener lives only in a field,
 * while the class of a DialogListener restorer is saved in the arguments. Reading listener asks
 * the router for a restorer of that class, whose onDialogShown may set the listener again.
 * Lifecycle overrides forward events to a LifecycleHolder that serves as view lifecycle owner, and
 * cancel and dismiss listeners run after the framework's own handling.
 */
package com.ralvenix.fwl.screens

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.mvp.DialogListener
import com.ralvenix.fwl.screens.mvp.ViewMarker
import com.ralvenix.fwl.startup.AppLogger
import com.ralvenix.fwl.utils.RemoteLogger
import java.io.Serializable

abstract class BaseDialogFragment<ListenerType : ViewMarker> : DialogFragment() {
    interface OnDismissListener {
        fun onDismiss(dialog: DialogInterface?)
    }

    /**
     * One holder per fragment instance; it receives events only from the lifecycle overrides
     * below.
     */
    private val viewLifecycleRegistry =
        LifecycleHolder()

    /**
     * Observers see only the events this class sends, and no view has to exist for the call.
     */
    override fun getViewLifecycleOwner(): LifecycleOwner {
        return viewLifecycleRegistry
    }

    /**
     * A recreated fragment starts with this and the cancel and dismiss listeners null, which is
     * why the restorer class goes into the arguments.
     */
    private var listenerValue: ListenerType? = null
    private var cancelListener: DialogInterface.OnCancelListener? = null
    private var dismissListener: OnDismissListener? = null

    /**
     * Null when there are no arguments, no entry, or a value that is not a Class.
     */
    private val listenerRestorerClass: Class<DialogListener?>?
        get() {
            val listenerRestorer = arguments?.getSerializable(ARG_KEY_LISTENER_RESTORER)
            return listenerRestorer as? Class<DialogListener?>
        }

    /**
     * Creates the bundle on first use; Fragment.setArguments is refused once the fragment's state
     * is saved.
     */
    private fun putArgument(key: String, value: Serializable) {
        val arguments = getArguments()
        if (arguments != null) {
            arguments.putSerializable(key, value)
        } else {
            val newArguments = Bundle()
            newArguments.putSerializable(key, value)
            setArguments(newArguments)
        }
    }

    /**
     * Only the restorer's class is stored; a null restorer leaves any earlier class in place.
     */
    fun setListener(listener: ListenerType, listenerRestorer: DialogListener?) {
        this.listenerValue = listener
        if (listenerRestorer != null) {
            setListenerRestorerClass(listenerRestorer.javaClass)
        }
    }

    fun setListenerWithRestorerClass(
        listener: ListenerType,
        restorerClass: Class<out DialogListener?>
    ) {
        this.listenerValue = listener
        setListenerRestorerClass(restorerClass)
    }

    /**
     * @return {boolean} is listener successfully restored
     */
    private fun restoreListener(): Boolean {
        // A restore runs only when the listener is missing, a class is stored and the router
        // supplies a restorer; the field is checked again afterwards since onDialogShown may not
        // set it.
        if (listenerValue == null) {
            val listenerRestorer = createListenerRestorer()

            // restore the listener if possible using restorer
            if (listenerRestorer != null) {
                // listener restore is performed inside this call, if possible
                listenerRestorer.onDialogShown(this)
            }
        }
        return listenerValue != null
    }

    private fun createListenerRestorer(): DialogListener? {
        val listenerRestorerClass = this.listenerRestorerClass
        return if (listenerRestorerClass == null) null else router.getListenerRestorer(
            listenerRestorerClass
        )
    }

    protected fun setListenerRestorerClass(restorerClass: Class<out DialogListener?>) {
        putArgument(ARG_KEY_LISTENER_RESTORER, restorerClass)
    }

    /**
     * On failure an IllegalStateException is logged remotely, not thrown, and null is returned, so
     * callers must handle null.
     */
    val listener: ListenerType? get() {
        if (!restoreListener()) {
            val router = router
            val restorer = createListenerRestorer()
            RemoteLogger.logThrowable(
                IllegalStateException(
                    "restoreListener called, but with no luck, router=" + router +
                            ", restorer=" + restorer + ", restorer's class=" + listenerRestorerClass
                )
            )
        }
        return listenerValue
    }

    /**
     * Falls back to DefaultScreenNavigator when the fragment is detached or the activity is not a
     * ScreenNavigator.
     */
    val router: ScreenNavigator
        get() {
            return if (activity is ScreenNavigator) activity as ScreenNavigator else DefaultScreenNavigator.instance
        }

    fun isTabletLayout(): Boolean {
            return resources.getBoolean(R.bool.screen_is_tablet)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.debug({ toString() }, { "onCreate: " + savedInstanceState })
        super.onCreate(savedInstanceState)
        // Gives every subclass the same popup theme; a subclass calling setStyle after
        // super.onCreate replaces it.
        setStyle(STYLE_NORMAL, R.style.ListItemlikePopup)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        if (cancelListener != null) {
            cancelListener!!.onCancel(dialog)
        }
    }

    fun setOnCancelListener(onCancelListener: DialogInterface.OnCancelListener) {
        this.cancelListener = onCancelListener
    }

    fun setOnDismissListener(onDismissListener: OnDismissListener) {
        this.dismissListener = onDismissListener
    }

    override fun onDestroy() {
        AppLogger.debug({ toString() }, { "onDestroy" })
        super.onDestroy()
    }

    override fun onDestroyView() {
        AppLogger.debug({ toString() }, { "onDestroyView" })
        viewLifecycleRegistry!!.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.debug({ toString() }, { "onViewCreated: " + savedInstanceState })
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleRegistry.getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override fun onStop() {
        AppLogger.debug({ toString() }, { "onStop" })
        viewLifecycleRegistry!!.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onStop()
    }

    override fun onDismiss(dialog: DialogInterface) {
        AppLogger.debug({ toString() }, { "onDismiss: " + dialog })
        super.onDismiss(dialog)
        if (dismissListener != null) {
            dismissListener!!.onDismiss(dialog)
        }
    }

    override fun onStart() {
        AppLogger.debug({ toString() }, { "onStart" })
        super.onStart()
        // Create, start and resume reach the holder after the super call, while pause, stop and
        // destroy reach it before, so the view lifecycle never runs ahead of the fragment.
        viewLifecycleRegistry!!.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        AppLogger.debug({ toString() }, { "onResume" })
        super.onResume()
        viewLifecycleRegistry!!.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        // Reapplied on each resume, once the dialog window exists.
        applyDialogWidth()
    }

    override fun onPause() {
        AppLogger.debug({ toString() }, { "onPause" })
        viewLifecycleRegistry!!.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        super.onPause()
    }

    /**
     * Only tablets get the fixed dialog_width in pixels; elsewhere the theme's width stays, and
     * without a dialog window nothing happens.
     */
    private fun applyDialogWidth() {
        val window = dialog?.window ?: return
        if (resources.getBoolean(R.bool.screen_is_tablet)) {
            val layoutParams = window.attributes
            layoutParams.width = resources.getDimensionPixelSize(R.dimen.dialog_width)
            window.attributes = layoutParams
        }
    }

    companion object {
        /**
         * Key of the restorer class in the arguments bundle.
         */
        private const val ARG_KEY_LISTENER_RESTORER =
            "BaseDialogFragment.listenerRestorer"
    }
}
