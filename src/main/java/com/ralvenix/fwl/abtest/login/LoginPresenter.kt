/*
 * Presenter contract for the login screen that covers sign-in entry points, session callbacks and
 * error display, bound to a LoginView.
 */
package com.ralvenix.fwl.abtest.login

import com.ralvenix.fwl.screens.mvp.MvpPresenter

interface LoginPresenter : MvpPresenter<LoginView> {
    fun onSessionChanged(isSignedIn: Boolean)
    fun registerWithEmail(login: String, password: String, passConfirm: String)
    fun showNetworkError()
    fun onRetryLogin()
    fun loginWithFacebook()
    fun onSessionExpired()
    fun loginWithSavedToken()
    fun loginWithGoogle()
    fun onForgotPasswordClicked()
}
