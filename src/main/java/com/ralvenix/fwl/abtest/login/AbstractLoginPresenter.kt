/*
 * Drives the login screen's sign-in flows (saved Google token, Google and Facebook launches, and
 * email registration followed by sign-in) and reports to a weakly held view and a navigator set
 * from outside. Subclasses decide where a successful login leads by implementing
 * navigateAfterLogin. Call attachView and setRouter before the flows can show anything or
 * navigate. Until then, and after detachView, view and navigation calls are skipped. Every error
 * goes through one helper that shows the message and hides progress together.
 */
package com.ralvenix.fwl.abtest.login

import android.annotation.SuppressLint
import com.ralvenix.fwl.R
import com.ralvenix.fwl.abtest.network.AbTestApi
import com.ralvenix.fwl.screens.ScreenNavigator
import com.ralvenix.fwl.screens.login.LoginRepository
import com.ralvenix.fwl.signin.EventLogger
import com.ralvenix.fwl.signin.GoogleSignInManager
import com.ralvenix.fwl.utils.DialogFactory
import com.ralvenix.fwl.utils.NetworkUtils
import com.ralvenix.fwl.utils.RemoteLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

abstract class AbstractLoginPresenter : LoginPresenter {
    private val repository = LoginRepository()
    /**
     * Weak, so the presenter does not keep a destroyed view alive. A null field or a cleared
     * reference turns each view call into a no-op.
     */
    protected var viewRef: WeakReference<LoginView>? = null
        private set
    protected var navigator: ScreenNavigator? = null
        private set

    abstract fun navigateAfterLogin()

    /**
     * The flag is ignored, so any session change runs the subclass's post-login navigation.
     */
    override fun onSessionChanged(isSignedIn: Boolean) {
        navigateAfterLogin()
    }

    @SuppressLint("CheckResult")
    override fun loginWithSavedToken() {
        val googleToken = GoogleSignInManager.getInstance().idToken
        if (googleToken != null) {
            // Both callbacks run on the main thread because they touch the view. A failure is
            // logged and then handled like an expired session.
            AbTestApi().fetchGoogleProfile(googleToken)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( {
                        navigateAfterLogin()
                        viewRef?.get()?.hideProgress()
                    }) { throwable ->
                        RemoteLogger.logThrowable(throwable)
                        onSessionExpired()
                    }
        } else {
            // Having no cached Google token is handled the same way as a failed profile fetch.
            onSessionExpired()
        }
    }

    override fun loginWithGoogle() {
        if (NetworkUtils.isNetworkConnected()) {
            // Unlike the Facebook flow, the start event is logged only when the device is online.
            EventLogger.provider.getInstance().logEventName("LOGIN_GOOGLE_start")
            viewRef?.get()?.showProgress()
            navigator?.openGoogleSignIn()
        } else {
            navigator?.showDialog(DialogFactory.createOkDialog())
        }
    }

    override fun loginWithFacebook() {
        // Logged before the connectivity check, so it is recorded even when the offline dialog is
        // shown.
        EventLogger.provider.getInstance().logEventName("LOGIN_FB_start")
        if (NetworkUtils.isNetworkConnected()) {
            viewRef?.get()?.showProgress()
            navigator?.openFacebookLogin()
        } else {
            navigator?.showDialog(DialogFactory.createOkDialog())
        }
    }

    /**
     * Email passwords are kept by the music service, which has no way to reset one: the dialog
     * points to the other sign-ins.
     */
    override fun onForgotPasswordClicked() {
        navigator?.showDialog(DialogFactory.createSimpleDialog(R.string.login_forgot_password_message))
    }

    override fun showNetworkError() {
        showErrorByResId(R.string.profile_no_connection)
    }

    @SuppressLint("CheckResult")
    override fun registerWithEmail(login: String, password: String, passConfirm: String) {
        EventLogger.provider.getInstance().logEventName("EMAIL_start")
        if (NetworkUtils.isNetworkConnected()) {
            // A mismatched confirmation stops before any network call and clears progress through
            // showErrorByResId.
            if (password != passConfirm) {
                showErrorByResId(R.string.abtest_email_invalid)
                return
            }
            viewRef?.get()?.showProgress()
            // Work is subscribed on the io scheduler and results arrive on the main thread.
            // Example: if register emits 1, the filter drops it, login never runs and
            // defaultIfEmpty supplies 1, so the failure branch runs. If register emits 2 and login
            // emits 0, the flow ends in success.
            repository.register(login, password)
                    // results 0 and 2 continue with signing in, only 0 counts as success
                    .filter { result -> result == 0 || result == 2 }
                    .flatMap { repository.login(login, password) }
                    .defaultIfEmpty(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe({ result: Int? ->
                        if (result != null && result == 0) {
                            // Credentials are stored only for result 0, before the view hears of
                            // the success.
                            repository.saveCredentials(login, password)
                            viewRef?.get()?.let {
                                it.hideProgress()
                                it.onLoginSucceeded(login, password)
                            }
                        } else {
                            viewRef?.get()?.onLoginFailed(login, password)
                            showErrorByResId(R.string.system_error)
                        }
                    }){
                        // A thrown error shows a different message from the non-zero result
                        // branch.
                        RemoteLogger.logThrowable(it)
                        showErrorByResId(R.string.login_cannot_loginemail)
                    }
        } else {
            navigator?.showDialog(DialogFactory.createOkDialog())
        }
    }

    override fun setRouter(router: ScreenNavigator?) {
        navigator = router
    }

    override fun onRetryLogin() {
        navigateAfterLogin()
        viewRef?.get()?.hideProgress()
    }

    override fun onSessionExpired() {
        GoogleSignInManager.getInstance().signOut()
        showErrorByResId(R.string.abtest_login_retry)
    }

    /**
     * The flag is ignored, and the login screen is shown on every visibility change.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        viewRef?.get()?.showLoginScreen()
    }

    override fun attachView(view: LoginView) {
        viewRef = WeakReference(view)
    }

    override fun detachView() {
        viewRef = null
    }

    /**
     * Every error path goes through here, so progress is hidden whenever a message is shown.
     * Nothing happens when no view is attached.
     */
    private fun showErrorByResId(errorRes: Int) {
        viewRef?.get()?.let {
            it.showErrorMessage(errorRes)
            it.hideProgress()
        }
    }

    companion object {
        private const val TAG = "AbstractLoginPresenter"
    }
}
