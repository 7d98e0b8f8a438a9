package com.ralvenix.fwl.screens.ads

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.appodeal.ads.Appodeal
import com.ralvenix.fwl.screens.BaseActivity

/**
 * Shows the full-screen ad of a placement (ScreenNavigator.openAdPlacement) after the given delay;
 * when the ad network has none to show, it closes at once, cancelled.
 */
class AdsActivity : BaseActivity() {

    private val handler = Handler(Looper.getMainLooper())

    private val showAd = Runnable {
        if (!Appodeal.show(this, Appodeal.INTERSTITIAL, intent.getStringExtra(KEY_PLACEMENT))) {
            setResultAndFinish(RESULT_CANCELED, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handler.postDelayed(showAd, intent.getLongExtra(KEY_DELAY, 0L))
    }

    override fun onDestroy() {
        handler.removeCallbacks(showAd)
        super.onDestroy()
    }

    companion object {
        private const val KEY_PLACEMENT = "placement"
        private const val KEY_DELAY = "delay"

        @JvmStatic
        fun createArgs(placement: String, delay: Long) = Bundle().apply {
            putString(KEY_PLACEMENT, placement)
            putLong(KEY_DELAY, delay)
        }
    }
}
