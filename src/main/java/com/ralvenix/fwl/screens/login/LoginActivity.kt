package com.ralvenix.fwl.screens.login

import android.content.Intent
import android.os.Bundle
import com.ralvenix.fwl.abtest.login.ABTestLoginFragment
import com.ralvenix.fwl.screens.BaseActivity
import com.ralvenix.fwl.signin.GoogleSignInManager

/**
 * Hosts the login screen and Google's sign-in, whose account the screen then checks.
 */
class LoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, ABTestLoginFragment.createFragment()).commit()
        }
    }

    override fun openGoogleSignIn() = GoogleSignInManager.getInstance().signIn(this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1293) {
            (supportFragmentManager.findFragmentById(android.R.id.content) as? ABTestLoginFragment)?.presenter?.loginWithSavedToken()
        }
    }
}
