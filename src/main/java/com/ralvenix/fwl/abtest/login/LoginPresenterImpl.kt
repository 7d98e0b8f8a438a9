/*
 * Sends the user home after login and, on each visibility change, also hands the shared sign-in
 * launcher to the view under this screen's name.
 */
package com.ralvenix.fwl.abtest.login

import com.ralvenix.fwl.signin.SignInLauncher

class LoginPresenterImpl : AbstractLoginPresenter() {
    override fun navigateAfterLogin() {
        navigator?.navigateToHome()
    }

    override fun attachView(view: LoginView) {
        super.attachView(view)
    }

    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        viewRef?.get()?.showSignInLauncher(SignInLauncher.getInstance(), "LOGIN_SCREEN")
    }
}
