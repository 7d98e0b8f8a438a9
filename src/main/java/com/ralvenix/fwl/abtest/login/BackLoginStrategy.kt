package com.ralvenix.fwl.abtest.login

/**
 * The login opened with a back button: after login it goes back to where it was opened from.
 */
class BackLoginStrategy : AbstractLoginPresenter() {
    override fun navigateAfterLogin() {
        navigator?.finish()
    }
}
