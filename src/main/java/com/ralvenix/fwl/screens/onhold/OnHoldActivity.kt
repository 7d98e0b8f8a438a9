package com.ralvenix.fwl.screens.onhold

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.ralvenix.fwl.R
import com.ralvenix.fwl.screens.BaseActivity

/**
 * Shown instead of a premium part (training, water, music, profile: the source) while the
 * subscription is on hold: says why and opens the store's subscription page to fix the payment.
 */
open class OnHoldActivity : BaseActivity() {

    protected open val messageRes = R.string.onhold_message

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_hold)
        requireViewById<TextView>(R.id.onhold_message).setText(messageRes)
        requireViewById<Button>(R.id.onhold_manage).setOnClickListener {
            openUri(Intent.ACTION_VIEW, Uri.parse(SUBSCRIPTIONS_PAGE + packageName))
        }
    }

    companion object {
        private const val SUBSCRIPTIONS_PAGE = "https://play.google.com/store/account/subscriptions?package="

        @JvmStatic
        fun createArgs(source: String) = Bundle().apply { putString("source", source) }
    }
}
