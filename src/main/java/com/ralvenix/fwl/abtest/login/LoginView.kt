package com.ralvenix.fwl.abtest.login

import com.ralvenix.fwl.screens.mvp.MvpView

/**
 * Login screen side. Error messages arrive as string resource IDs.
 */
interface LoginView : MvpView {
    fun onLoginSucceeded(login: String, password: String)
    fun onLoginFailed(login: String, password: String)
    fun showErrorMessage(resId: Int)
    fun showProgress()
    fun hideProgress()
    fun showLoginScreen()
}
