/*
 * Shows a login screen with email and password fields plus Facebook and Google buttons, and hands
 * user actions to a presenter for which it also acts as the LoginView. The presenter is chosen
 * lazily from the fragment arguments and first touched in onAttach, so arguments must be set
 * before attach, as createFragment does. A SmartLockClient built on attach is registered between
 * onStart and onStop; credentials it returns fill the form, and the answer to its save prompt is
 * logged and forwarded to the presenter. Whether credentials were already requested and whether
 * the progress overlay was showing both survive recreation through the saved state.
 */
package com.ralvenix.fwl.abtest.login

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.core.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.auth.api.credentials.Credential
import com.ralvenix.common.smartlock.SmartLockClient
import com.ralvenix.common.smartlock.disableAutofill
import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.BaseScreenFragment
import com.ralvenix.fwl.signin.EventLogger
import com.ralvenix.fwl.signin.SignInLauncher
import com.ralvenix.fwl.utils.RemoteLogger
import com.ralvenix.fwl.utils.ViewUtils

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.regex.Pattern

open class ABTestLoginFragment : BaseScreenFragment(), LoginView {

    companion object {

        /**
         * Read in two places, the presenter choice and the back button's visibility; a missing
         * argument counts as false in both.
         */
        private const val KEY_ENABLE_BACK = "ABTestLoginFragment.KEY_ENABLE_BACK"
        private const val KEY_SMART_LOCK_REQUESTED = "smart_lock_was_requested"
        private const val PROGRESS_RUNNING = "PROGRESS_RUNNING"

        fun createFragment(withBack: Boolean = false) = ABTestLoginFragment().apply {
            arguments = Bundle().apply { putBoolean(KEY_ENABLE_BACK, withBack) }
        }
    }

    /**
     * Evaluated on first access to presenter, which is in onAttach; a true back flag builds
     * BackLoginStrategy, anything else builds LoginPresenterImpl.
     */
    private val presenterLazy = lazy {
        if (arguments?.getBoolean(KEY_ENABLE_BACK) == true) BackLoginStrategy() else LoginPresenterImpl()
    }
    /**
     * The cast means whichever implementation is chosen must be a LoginPresenter, or the first
     * access throws ClassCastException.
     */
    val presenter get() = presenterLazy.value as LoginPresenter
    private var smartLock: SmartLockClient? = null
    /**
     * Set when showLoginScreen first requests credentials; it is saved and restored so a recreated
     * fragment does not request them again.
     */
    private var smartLockRequested = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? Activity)?.let { activity ->
            activity.disableAutofill()
            // The client is only built when the context is an Activity; otherwise smartLock stays
            // null and every SmartLock call below is skipped by its safe call.
            smartLock = buildSmartLock(activity, 2)
        }
        // The view is attached before the router is set, so the presenter can call back into this
        // fragment from here on.
        presenter.attachView(this)
        presenter.setRouter(router)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        smartLockRequested = savedInstanceState?.getBoolean(KEY_SMART_LOCK_REQUESTED) ?: false
        // Reports the screen as visible on every creation, including recreation from saved state.
        presenter.onVisibilityChanged(true)
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so the client is only registered while the fragment is
        // started.
        smartLock?.register()
    }

    override fun onStop() {
        super.onStop()
        smartLock?.unregister()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_abtest_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Local adapter that leaves only onTextChanged to implement; both field watchers below
        // extend it.
        abstract class SimpleTextWatcher : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        }

        super.onViewCreated(view, savedInstanceState)

        ViewUtils.setupRoot(view.findViewById<FrameLayout>(R.id.root)!!)

        view.findViewById<ImageView>(R.id.back)!!.apply {
            setOnClickListener { activity?.finish() }
            // GONE when the back flag is false, so the button takes no space; a click finishes the
            // host activity.
            visibility = if (arguments?.getBoolean(KEY_ENABLE_BACK) == true) View.VISIBLE else View.GONE
        }

        view.findViewById<TextView>(R.id.forgotPassword)!!.setOnClickListener { presenter.onForgotPasswordClicked() }

        view.context.let { ctx ->
            val facebookIcon = VectorDrawableCompat.create(resources, R.drawable.ic_share_fb, ctx.theme)
            view.findViewById<TextView>(R.id.facebookInternal)!!.setCompoundDrawablesWithIntrinsicBounds(facebookIcon, null, null, null)

            // Drop the button labels if either of them doesn't fit
            view.findViewById<TextView>(R.id.facebookInternal)!!.post(Runnable {
                // Posted so it runs after the layout pass, when lineCount reflects the measured
                // text. If either button wraps past its maxLines, both labels are blanked and
                // their padding dropped, so the two buttons keep matching icon-only looks.
                val buttonsFulfilled = requireView().findViewById<TextView>(R.id.facebookInternal)!!.lineCount <= requireView().findViewById<TextView>(R.id.facebookInternal)!!.maxLines &&
                        requireView().findViewById<TextView>(R.id.googleInternal)!!.lineCount <= requireView().findViewById<TextView>(R.id.googleInternal)!!.maxLines
                if (!buttonsFulfilled) {
                    with(requireView().findViewById<TextView>(R.id.facebookInternal)!!) {
                        text = ""
                        compoundDrawablePadding = 0
                    }

                    with(requireView().findViewById<TextView>(R.id.googleInternal)!!) {
                        text = ""
                        compoundDrawablePadding = 0
                    }
                }
            })

            val googleIcon = ContextCompat.getDrawable(ctx, R.drawable.ic_logo_google)
            view.findViewById<TextView>(R.id.googleInternal)!!.setCompoundDrawablesWithIntrinsicBounds(googleIcon, null, null, null)

            val hintColor = ContextCompat.getColor(ctx, R.color.hintTextColor)
            val defaultColor = ContextCompat.getColor(ctx, R.color.defaultColor)

            // While the field holds text, the label's default color is also set to hintColor, so
            // it keeps that color when unfocused; emptying the field brings back defaultColor.
            // Typing "a" sets both colors to hintColor, and deleting it restores defaultColor.
            view.findViewById<TextInputEditText>(R.id.email)!!.addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!TextUtils.isEmpty(s)) {
                        requireView().findViewById<TextInputLayout>(R.id.emailHolder)!!.apply { setLabelColors(hintColor, hintColor, this) }
                    } else {
                        requireView().findViewById<TextInputLayout>(R.id.emailHolder)!!.apply { setLabelColors(hintColor, defaultColor, this) }
                    }
                }
            })

            // Same rule as the email watcher, applied to the password label.
            view.findViewById<TextInputEditText>(R.id.passwordField)!!.addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (!TextUtils.isEmpty(s)) {
                        requireView().findViewById<TextInputLayout>(R.id.passwordFieldHolder)!!.apply { setLabelColors(hintColor, hintColor, this) }
                    } else {
                        requireView().findViewById<TextInputLayout>(R.id.passwordFieldHolder)!!.apply { setLabelColors(hintColor, defaultColor, this) }
                    }
                }
            })

            view.findViewById<TextView>(R.id.continueWithEmail)!!.setOnClickListener { view ->
                val login = requireView().findViewById<TextInputEditText>(R.id.email)!!.text.toString()
                val password = requireView().findViewById<TextInputEditText>(R.id.passwordField)!!.text.toString()
                // Cleared by any failing branch; both checks always run, so errors for both fields
                // can show at once.
                var isCorrect = true
                when {
                    TextUtils.isEmpty(login) -> {
                        isCorrect = false
                        requireView().findViewById<TextInputLayout>(R.id.emailHolder)!!.apply {
                            setLabelColors(hintColor, hintColor, this)
                            error = getString(R.string.empty_field_error)
                        }
                    }
                    isEmailValid(login).not() -> {
                        isCorrect = false
                        requireView().findViewById<TextInputLayout>(R.id.emailHolder)!!.apply {
                            setLabelColors(hintColor, hintColor, this)
                            error = getString(R.string.error_incorrect_email_title)
                        }
                    }
                    else -> requireView().findViewById<TextInputLayout>(R.id.emailHolder)!!.error = null
                }
                when {
                    TextUtils.isEmpty(password) -> {
                        isCorrect = false
                        requireView().findViewById<TextInputLayout>(R.id.passwordFieldHolder)!!.apply {
                            setLabelColors(hintColor, hintColor, this)
                            error = getString(R.string.empty_field_error)
                        }
                    }
                    // A password of "12345" gets the short-password error, while "123456" clears
                    // the error.
                    password.length < 6 -> {
                        isCorrect = false
                        requireView().findViewById<TextInputLayout>(R.id.passwordFieldHolder)!!.apply {
                            setLabelColors(hintColor, hintColor, this)
                            error = getString(R.string.alert_login_error_short_password_message)
                        }
                    }
                    else -> requireView().findViewById<TextInputLayout>(R.id.passwordFieldHolder)!!.error = null
                }
                if (isCorrect) {
                    // Reached only when both fields passed; the password is given as both of the
                    // last two arguments.
                    presenter.registerWithEmail(login, password, password)
                }
            }

            view.findViewById<FrameLayout>(R.id.facebookBtn)!!.setOnClickListener { presenter.loginWithFacebook() }

            view.findViewById<FrameLayout>(R.id.googleBtn)!!.setOnClickListener { presenter.loginWithGoogle() }
        }

        // Only on recreation; on first creation the overlay keeps the visibility set in the
        // layout.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(PROGRESS_RUNNING)) {
                view.findViewById<FrameLayout>(R.id.progressLayout)!!.visibility = View.VISIBLE
            } else {
                view.findViewById<FrameLayout>(R.id.progressLayout)!!.visibility = View.GONE
            }
        }
    }

    private fun isEmailValid(email: String): Boolean {
        // Needs a local part, an @, a domain, and a final dot followed by two or more letters;
        // matches() tests the whole string, so leading or trailing spaces fail.
        val expression = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}"
        val pattern = Pattern.compile(expression)
        return pattern.matcher(email).matches()
    }

    /**
     * Sets both label colors by reflection on TextInputLayout members, each as a one-entry
     * ColorStateList. Any exception is sent to RemoteLogger and the method returns; if a later
     * lookup fails, the focused color is already written but updateLabelState is never invoked.
     */
    private fun setLabelColors(newFocusR: Int, newDefaultR: Int, txt: TextInputLayout) {
        //Override the focused label color
        try {
            val field = txt.javaClass.getDeclaredField("mFocusedTextColor")
            field.isAccessible = true
            // A single empty state set matches every view state, so this list yields newFocusR in
            // all states.
            val states = arrayOf<IntArray>(IntArray(0))
            val colors = intArrayOf(newFocusR)
            val myList = ColorStateList(states, colors)
            field.set(txt, myList)

            //Override the default label color (no focus/error state)
            val defaultField: Field = TextInputLayout::class.java.getDeclaredField("H")
            defaultField.isAccessible = true
            val defaultStates = arrayOf<IntArray>(IntArray(0))
            val defaultColors = intArrayOf(newDefaultR)
            val defaultList = ColorStateList(defaultStates, defaultColors)
            defaultField.set(txt, defaultList)

            //Tell the layout it's time to change the label colors
            val refresh: Method = txt.javaClass.getDeclaredMethod("updateLabelState", Boolean::class.javaPrimitiveType)
            refresh.isAccessible = true
            // Passes true as the single boolean argument, so the label picks up the new color
            // lists now instead of on its next state change.
            refresh.invoke(txt, true)
        } catch (e: Exception) {
            RemoteLogger.logThrowable(e)
        }
    }

    /**
     * accountType goes to setClientId unchanged. The callbacks send returned credentials to
     * handleCredential and the save prompt's answer to handleSavePasswordChoice.
     */
    private fun buildSmartLock(context: Context, accountType: Int) =
        SmartLockClient.SmartLockClientBuilder()
            .setClientId(accountType)
            .setCredentialCallback(object : SmartLockClient.CredentialCallback {
                override fun onCredential(credential: Credential?) {
                    handleCredential(credential)
                }
            })
            .setSaveCallback(object : SmartLockClient.SaveCallback {
                override fun onResult(saved: Boolean) {
                    handleSavePasswordChoice(saved)
                }
            }).build(context)

    /**
     * Logs before filling, so the event is recorded even if fillFields then throws because no view
     * exists.
     */
    private fun handleCredential(credential: Credential?) {
        logCredentialType(credential)
        fillFields(credential)
    }

    /**
     * requireView throws if a credential arrives when there is no view. A null credential, id or
     * password sets null text, which leaves that field empty.
     */
    private fun fillFields(credential: Credential?) {
        val username = credential?.id
        val password = credential?.password
        requireView().findViewById<TextInputEditText>(R.id.email)!!.setText(username)
        requireView().findViewById<TextInputEditText>(R.id.passwordField)!!.setText(password)
    }

    private fun logCredentialType(credential: Credential?) {
        val user = credential?.id
        val password = credential?.password

        // An id with a null password gives "email", and a null credential gives "none". A password
        // without an id also falls through to "none".
        val type = when {
            user != null && password != null -> "password_email"
            user != null -> "email"
            else -> "none"
        }

        EventLogger.getInstance().logEvent("smartlock_cred", mapOf("type" to type))
    }

    private fun logSavePasswordChoice(allow: Boolean) {
        val type = when {
            allow -> "yes"
            else -> "no"
        }
        EventLogger.getInstance().logEvent("smartlock_password_save", mapOf("state" to type))
    }

    /**
     * Offers to save the credentials that worked; the user's answer comes back through the save
     * callback to handleSavePasswordChoice.
     */
    override fun onLoginSucceeded(login: String, password: String) {
        activity?.let {
            smartLock?.saveCredentials(it, login, password)
        }
    }

    override fun showLoginScreen() {
        // Requests saved credentials at most once per fragment, counting recreations. The flag is
        // set even when there is no activity or client, so no later call retries.
        if (!smartLockRequested) {
            smartLockRequested = true
            activity?.let {
                smartLock?.requestCredential(it)
            }
        }
    }

    override fun onLoginFailed(login: String, password: String) {
        smartLock?.rememberCredentials(login, password)
    }

    /**
     * requireActivity throws if the fragment is not attached when the presenter calls this.
     */
    override fun showSignInLauncher(launcher: SignInLauncher, screenName: String) = launcher.launch(requireActivity(), screenName)

    private fun handleSavePasswordChoice(allow: Boolean) {
        logSavePasswordChoice(allow)
        // The user's answer to the save prompt is passed on as the presenter's session-change
        // flag.
        presenter.onSessionChanged(allow)
    }

    override fun showErrorMessage(strRes: Int) {

        // Skips the toast when the fragment is not added, since context would then be null.
        if (isAdded) {
            Toast.makeText(context, strRes, Toast.LENGTH_LONG).apply {
                setGravity(Gravity.CENTER, 0, 0)
            }.show()
        }
    }

    override fun showProgress() {
        // Uses requireView, so it throws if called after the view is destroyed;
        // onSaveInstanceState uses a safe call instead.
        requireView().findViewById<FrameLayout>(R.id.progressLayout)!!.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        requireView().findViewById<FrameLayout>(R.id.progressLayout)!!.visibility = View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // view is null after onDestroyView; the overlay is then saved as not running.
        if (view?.findViewById<FrameLayout>(R.id.progressLayout)?.visibility == View.VISIBLE) {
            outState.putBoolean(PROGRESS_RUNNING, true)
        } else {
            outState.putBoolean(PROGRESS_RUNNING, false)
        }
        // Read back in onCreate to keep the one-time credential request from repeating.
        outState.putBoolean(KEY_SMART_LOCK_REQUESTED, smartLockRequested)
    }

    override fun onDestroyView() {
        // Only delegates to the superclass; no view is kept in a field, because every access looks
        // views up again, so nothing needs releasing here.
        super.onDestroyView()
    }
}
