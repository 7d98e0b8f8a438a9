/*
 * Collects an email address and submits either a personal-data request or an account-deletion
 * request to support. onCreate reads the action extra to pick the description text, prefills the
 * email field and wires the send button. On click, validateAndSend checks the address. If it
 * passes, it sets an anonymous Zendesk identity from the user name and email, and then
 * SupportPresenter sends the request with a title and type taken from the companion constants. A
 * missing extra is treated as a data request.
 */
package com.ralvenix.fwl.screens.profile

import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton

import butterknife.ButterKnife

import com.ralvenix.fwl.R
import com.ralvenix.fwl.LoginManager
import com.ralvenix.fwl.UserDataProvider
import com.ralvenix.fwl.dal.billing.SubscriptionManager as BillingManager
import com.ralvenix.fwl.screens.BaseActivity
import com.ralvenix.fwl.screens.settings.SettingsStorage
import com.ralvenix.fwl.screens.support.SupportPresenter

import zendesk.core.AnonymousIdentity
import zendesk.core.Identity
import zendesk.core.Zendesk
import zendesk.support.Support

class ManageDataSupportActivity : BaseActivity() {

    private val supportPresenter = SupportPresenter(UserDataProvider())
    private val billingManager = BillingManager()

    private fun initZendesk() {
        val identity = buildIdentity()
        Zendesk.INSTANCE.setIdentity(identity)
        Support.INSTANCE.init(Zendesk.INSTANCE)
    }

    /**
     * The name falls back to defaultUserName when the logged-in name is null or empty, and the
     * email is whatever the field holds at send time, which validateAndSend has already checked.
     */
    private fun buildIdentity(): Identity {
        val builder = AnonymousIdentity.Builder()
        val userName = LoginManager.instance.getUserName()
        val email: String = findViewById<EditText>(R.id.email)?.text.toString()

        builder.withNameIdentifier(if (userName.isNullOrEmpty()) defaultUserName else userName)
        builder.withEmailIdentifier(email)

        return builder.build()
    }

    private fun fillEmailField() {
        // The login email is used first, and the email kept in SettingsStorage is used only when
        // the login email is null or empty.
        findViewById<EditText>(R.id.email)!!
            .setText(if (TextUtils.isEmpty(LoginManager.instance.getUserEmail()))
                         SettingsStorage.getInstance().email
                     else
                         LoginManager.instance.getUserEmail())
    }

    @Suppress("SpellCheckingInspection")
    private fun isValidEmail(email: String?): Boolean {
        // Null fails without reaching the matcher, and matches() requires the whole string to fit
        // the platform email pattern, so leading or trailing spaces make the address invalid.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * This returns true only after the Zendesk identity has been set, so the caller sends the
     * request under the entered email; an invalid address shows a long toast and returns false
     * without touching Zendesk.
     */
    fun validateAndSend(): Boolean {
        if (isValidEmail(findViewById<EditText>(R.id.email)?.text.toString())) {
            initZendesk()
            return true
        } else {
            Toast.makeText(this,
                           R.string.common_error_email_message,
                           Toast.LENGTH_LONG).show()
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_data_support)
        ButterKnife.bind(this)

        // Any value other than requestTypeData, including requestTypeDelete, shows the deletion
        // description, and a missing extra defaults to requestTypeData.
        findViewById<TextView>(R.id.text)!!.setText(
            if (intent.getIntExtra(actionExtraKey, requestTypeData) == requestTypeData)
                R.string.data_my_data_request_description
            else
                R.string.data_my_data_delete_description
        )

        setTitle(R.string.support)

        fillEmailField()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        findViewById<AppCompatButton>(R.id.sendRequest)?.setOnClickListener {
            if (validateAndSend()) {
                val action = intent.getIntExtra(actionExtraKey, requestTypeData)
                // For example, action 1 sends the title "Delete My Account" with the type
                // "delete_request", while 2, a missing extra or any other value sends "Request My
                // Personal Data" with "data_request".
                supportPresenter.sendRequest(
                    this,
                    if (action == requestTypeDelete) deleteAccountTitle else requestDataTitle,
                    if (action == requestTypeDelete) deleteRequestType else dataRequestType
                )
            }
        }
    }

    companion object {
        /**
         * These two values travel from ManageDataActivity as the int extra under actionExtraKey,
         * and the string constants below supply the title, the request type and the fallback
         * Zendesk name used above.
         */
        val requestTypeDelete = 1
        val requestTypeData = 2
        val actionExtraKey = "action"
        val defaultUserName = "Fitness user"
        val sendSupportAction = "SEND_SUPPORT"
        val platformFitness = "fitness"
        val osName = "android"
        val deleteRequestType = "delete_request"
        val dataRequestType = "data_request"
        val userTypeFree = "free_user"
        val userTypePremium = "premium_user"
        val deleteAccountTitle = "Delete My Account"
        val requestDataTitle = "Request My Personal Data"
    }
}
