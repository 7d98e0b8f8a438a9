/*
 * Shows the data-management screen: it builds a paragraph with two in-app links, starts
 * ManageDataSupportActivity for a data request or a deletion request, and binds a switch to the
 * partner data-sharing flag held by AppViewModel. onCreate wires all views once. onResume
 * refreshes the pending-request indicator each time the screen comes back to the front. showDialog
 * makes fitness dialogs close this screen.
 */
package com.ralvenix.fwl.screens.profile

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import butterknife.ButterKnife

import com.ralvenix.fwl.R
import com.ralvenix.fwl.dal.http.AppViewModel
import com.ralvenix.fwl.screens.BaseActivity
import com.ralvenix.fwl.screens.BaseDialogFragment
import com.ralvenix.fwl.screens.FitnessDialogFragment
import com.ralvenix.fwl.screens.MainActivity
import com.ralvenix.fwl.screens.settings.SettingsStorage
import com.ralvenix.fwl.utils.SpannableUtils

import java.util.regex.Pattern

class ManageDataActivity : BaseActivity() {

    override fun getShouldShowNavigation(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_manage_data)
        ButterKnife.bind(this)

        setTitle(R.string.manage_yours_data_title)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        val termsOfUse = getString(R.string.common_terms_of_use_upper)
        val privacyPolicy = getString(R.string.common_privacy_policy_upper)
        val content = getString(R.string.manage_my_data_text)

        // The template is filled by position: the first placeholder gets the terms label and the
        // second gets the privacy label, so these exact strings appear in the text for Linkify to
        // find below.
        val privacyPolicyFullText = String.format(content, termsOfUse, privacyPolicy)
        findViewById<TextView>(R.id.privacyPolicyInformation)!!
            .text = privacyPolicyFullText

        findViewById<TextView>(R.id.privacyPolicyInformation)!!.movementMethod = LinkMovementMethod.getInstance()

        // The two link texts are mapped to custom schemes so they can be routed inside the app
        var pattern = Pattern.compile(termsOfUse)
        // Linkify compiles the label as a regular expression and builds each link URL as the
        // scheme followed by the matched text, so the terms link becomes "terms:" plus the terms
        // label.
        Linkify.addLinks(findViewById<TextView>(R.id.privacyPolicyInformation)!!, pattern, "terms:")

        pattern = Pattern.compile(privacyPolicy)
        Linkify.addLinks(findViewById<TextView>(R.id.privacyPolicyInformation)!!, pattern, "privacy:")

        // This runs after both Linkify calls, so the helper receives the text with both links
        // already attached, and its result replaces the view's text.
        findViewById<TextView>(R.id.privacyPolicyInformation)!!.text =
            SpannableUtils.underlineLinks(findViewById(R.id.privacyPolicyInformation))

        // Both listeners share one bundle and each click overwrites the same key, so the started
        // activity gets only the value for the button just pressed.
        val bundle = Bundle()

        findViewById<TextView>(R.id.requestData)?.setOnClickListener {
            bundle.putInt(ManageDataSupportActivity.actionExtraKey,
                          ManageDataSupportActivity.requestTypeData)
            startActivity(Intent(this, ManageDataSupportActivity::class.java).putExtras(bundle))
        }

        findViewById<TextView>(R.id.deletaData)?.setOnClickListener {
            bundle.putInt(ManageDataSupportActivity.actionExtraKey,
                          ManageDataSupportActivity.requestTypeDelete)
            startActivity(Intent(this, ManageDataSupportActivity::class.java).putExtras(bundle))
        }

        findViewById<SwitchCompat>(R.id.policySwitcher)!!.apply {
            // The stored flag is applied before the listener below is attached, so this first
            // assignment does not write the flag back through AppViewModel.
            isChecked = AppViewModel.getPartnersAndServicesDataSharingFlag()
        }

        findViewById<SwitchCompat>(R.id.policySwitcher)!!
            .setOnCheckedChangeListener { _, isChecked ->
                AppViewModel.setPartnersAndServicesDataSharingFlag(isChecked)
            }
    }

    override fun onResume() {
        super.onResume()

        // The indicator is read on every resume instead of once in onCreate, so it shows the
        // stored pending flag again after the user returns from another screen.
        findViewById<LinearLayout>(R.id.supportRequestIndicator)!!.visibility =
            if (SettingsStorage.getInstance().isSupportRequestPending) View.VISIBLE else View.GONE
    }

    override fun showDialog(baseDialogFragment: BaseDialogFragment<*>) {
        // Only FitnessDialogFragment instances get a handler that finishes this activity; any
        // other dialog is passed on unchanged.
        if (baseDialogFragment is FitnessDialogFragment) {
            baseDialogFragment.setActionHandler(
                { finish() },
                MainActivity::class.java
            )
        }
        super.showDialog(baseDialogFragment)
    }
}
