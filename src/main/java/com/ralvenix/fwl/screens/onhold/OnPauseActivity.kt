package com.ralvenix.fwl.screens.onhold

import com.ralvenix.fwl.R

/**
 * The on-hold screen's twin for a paused subscription.
 */
class OnPauseActivity : OnHoldActivity() {

    override val messageRes = R.string.onpause_message

    companion object {
        @JvmStatic
        fun createArgs(source: String) = OnHoldActivity.createArgs(source)
    }
}
