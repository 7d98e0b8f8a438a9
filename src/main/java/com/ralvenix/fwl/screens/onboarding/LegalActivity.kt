package com.ralvenix.fwl.screens.onboarding

import android.os.Bundle
import android.widget.TextView
import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.BaseActivity

/**
 * Opens the "terms:" and "privacy:" links (onboarding's footnote, the survey, Manage my data):
 * the terms of use or the privacy policy.
 */
class LegalActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val terms = intent.data?.scheme == "terms"
        setTitle(if (terms) R.string.manage_my_data_text_terms else R.string.manage_my_data_text_policy)
        setContentView(TextView(this).apply {
            setPadding(48, 48, 48, 48)
            setText(if (terms) R.string.legal_terms_text else R.string.legal_privacy_text)
        })
    }
}
