package com.ralvenix.fwl.abtest.login

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.auth.api.credentials.Credential
import com.ralvenix.common.smartlock.SmartLockClient
import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.BaseScreenFragment
import com.ralvenix.fwl.signin.SignInLauncher
import com.ralvenix.fwl.utils.RemoteLogger

/**
 * The login screen for LoginPresenterImpl: email and password (registering the email on first
 * use, filled from and saved to SmartLock's saved credentials), or Google. A login goes home.
 */
class LoginFragment : BaseScreenFragment(), LoginView {
    var presenter: LoginPresenter? = null
        private set
    private var smartLock: SmartLockClient? = null
    private var credentialsRequested = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val presenter = LoginPresenterImpl().also { it.setRouter(router); it.attachView(this) }
        this.presenter = presenter
        smartLock = SmartLockClient.SmartLockClientBuilder().setClientId(2).setCredentialCallback(object : SmartLockClient.CredentialCallback {
            override fun onCredential(credential: Credential?) {
                view?.findViewById<EditText>(R.id.email)?.setText(credential?.id)
                view?.findViewById<EditText>(R.id.passwordField)?.setText(credential?.password)
            }
        }).build(requireContext())
        view.findViewById<View>(R.id.googleBtn)!!.setOnClickListener { presenter.loginWithGoogle() }
        view.findViewById<View>(R.id.continueWithEmail)!!.setOnClickListener {
            val email = view.findViewById<EditText>(R.id.email)!!
            val password = view.findViewById<EditText>(R.id.passwordField)!!
            email.error = if (Patterns.EMAIL_ADDRESS.matcher(email.text).matches()) null else getString(R.string.error_incorrect_email_title)
            password.error = if (password.length() >= 6) null else getString(R.string.alert_login_error_short_password_message)
            if (email.error == null && password.error == null) {
                presenter.registerWithEmail(email.text.toString(), password.text.toString(), password.text.toString())
            }
        }
    }

    override fun onStart() {
        super.onStart()
        smartLock?.register()
        if (!credentialsRequested) {
            credentialsRequested = true
            smartLock?.requestCredential(requireActivity())
        }
    }

    override fun onStop() {
        smartLock?.unregister()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onVisibilityChanged(true)
    }

    override fun onDestroyView() {
        presenter?.detachView()
        super.onDestroyView()
    }

    override fun onLoginSucceeded(login: String, password: String) {
        // Without Google Play services the client never connects, and saving is refused.
        runCatching { smartLock?.saveCredentials(requireActivity(), login, password) }.onFailure { RemoteLogger.logThrowable(it) }
        presenter?.onSessionChanged(true)
    }

    override fun onLoginFailed(login: String, password: String) {
    }

    override fun showErrorMessage(resId: Int) {
        view?.findViewById<TextView>(R.id.loginError)?.apply { setText(resId); visibility = View.VISIBLE }
    }

    override fun showProgress() {
        view?.findViewById<View>(R.id.progressLayout)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        view?.findViewById<View>(R.id.progressLayout)?.visibility = View.GONE
    }

    override fun showLoginScreen() {
        view?.findViewById<View>(R.id.loginError)?.visibility = View.GONE
    }

    override fun showSignInLauncher(launcher: SignInLauncher, screenName: String) = launcher.launch(requireActivity(), screenName)
}
