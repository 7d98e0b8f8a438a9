/*
 * Callbacks the login presenter uses to drive the screen: login outcome, error messages as string
 * resources, progress, and the sign-in launcher.
 */
package com.ralvenix.fwl.abtest.login

import com.ralvenix.fwl.screens.mvp.MvpView
import com.ralvenix.fwl.signin.SignInLauncher

interface LoginView : MvpView {
    fun onLoginSucceeded(login: String, password: String)
    fun onLoginFailed(login: String, password: String)
    fun showErrorMessage(resId: Int)
    fun showProgress()
    fun hideProgress()
    fun showLoginScreen()
    fun showSignInLauncher(launcher: SignInLauncher, screenName: String)
}
