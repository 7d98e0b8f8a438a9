/*
 * Adds the login fragment on first creation and looks it up again each time it is needed, so its
 * presenter is found even after recreation. Sign-in requests start here, and their results come
 * back through onActivityResult. One request code makes the presenter log in with the saved token.
 * Every other code goes to the Facebook callback manager, whose registered callback then calls the
 * presenter.
 */
package com.ralvenix.fwl.screens.login

import android.content.Intent
import android.os.Bundle
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.ralvenix.fwl.abtest.login.ABTestLoginFragment
import com.ralvenix.fwl.screens.BaseActivity
import com.ralvenix.fwl.signin.GoogleSignInManager

/**
 * Hosts the login screen and Google's and Facebook's sign-ins, whose answers the screen's
 * presenter then takes.
 */
class LoginActivity : BaseActivity() {
    /**
     * This must be the same manager registered in onCreate, because onActivityResult passes
     * results to it.
     */
    private val facebookCallbacks = CallbackManager.Factory.create()

    /**
     * A getter, not a stored value: it resolves the current fragment on each call. It is null
     * before the fragment is attached, or when another kind of fragment fills the content.
     */
    private val presenter get() = (supportFragmentManager.findFragmentById(android.R.id.content) as? ABTestLoginFragment)?.presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on a fresh start; after recreation, the fragment manager restores the fragment
        // that was already there.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, ABTestLoginFragment.createFragment()).commit()
        }
        // A Facebook sign-in moves on as Google's does; a cancel or an error asks to log in again.
        LoginManager.getInstance().registerCallback(facebookCallbacks, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) { presenter?.onRetryLogin() }
            override fun onCancel() { presenter?.onSessionExpired() }
            override fun onError(error: FacebookException) { presenter?.onSessionExpired() }
        })
    }

    override fun openGoogleSignIn() = GoogleSignInManager.getInstance().signIn(this)

    override fun openFacebookLogin() = LoginManager.getInstance().logInWithReadPermissions(this, listOf("email"))

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1293) {
            presenter?.loginWithSavedToken()
        } else {
            facebookCallbacks.onActivityResult(requestCode, resultCode, data)
        }
    }
}
