/*
 * Hosts the profile fragment as the activity's whole content.
 */
package com.ralvenix.fwl.screens.profile

import android.os.Bundle
import com.ralvenix.fwl.screens.BaseActivity

/**
 * Hosts the profile screen, opened from home.
 */
class ProfileActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation, the fragment manager restores the fragment itself, so replacing it
        // again would create a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, ProfileFragment()).commit()
        }
    }
}
