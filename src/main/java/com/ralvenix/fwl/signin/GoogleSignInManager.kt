/*
 * Wraps Google Sign-In behind one shared instance from SingletonHolder. The options and the client
 * are built lazily on first use, and the client is built from those options. Every account
 * property reads the last signed-in account from GoogleSignIn on each access, so it reflects the
 * current sign-in state. signIn signs the client out first and starts the sign-in intent only when
 * that sign-out task completes. The calling activity then receives the result.
 */
package com.ralvenix.fwl.signin

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.ralvenix.fwl.FitnessApplication
import com.ralvenix.fwl.common.SingletonHolder

class GoogleSignInManager private constructor() {

    companion object {
        private val holder = SingletonHolder(::GoogleSignInManager)

        @JvmStatic
        fun getInstance(): GoogleSignInManager = holder.getInstance()
    }

    /**
     * Asks for an ID token for the given web client id, plus the email address.
     */
    private val gso: GoogleSignInOptions by lazy {
        GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build()
    }

    private val client: GoogleSignInClient by lazy {
        GoogleSignIn.getClient(FitnessApplication.getAppContext(), gso)
    }

    /**
     * It is not cached, so two property reads can disagree if the sign-in state changes between
     * them.
     */
    private val account: GoogleSignInAccount?
        get() = GoogleSignIn.getLastSignedInAccount(FitnessApplication.getAppContext().applicationContext)

    val id: String?
        get() = account?.id

    val email: String?
        get() = account?.email

    val displayName: String?
        get() = account?.displayName

    val idToken: String?
        get() = account?.idToken

    val isSignedIn: Boolean
        get() = account != null

    val photoUri: Uri?
        get() = account?.photoUrl

    /**
     * Returns true for any context.
     */
    fun isAvailable(context: Context): Boolean = true

    fun signIn(activity: Activity) {
        // 1293 is the request code the sign-in result comes back with
        client.signOut().addOnCompleteListener { activity.startActivityForResult(client.signInIntent, 1293) }
    }

    /**
     * The returned task is dropped, so callers cannot tell when sign-out has finished.
     */
    fun signOut() {
        client.signOut()
    }
}
