/*
 * Reports whether an activity is an AdsActivity; a null activity yields false through instanceof.
 */
package com.ralvenix.fwl.utils;

import android.app.Activity;

import com.ralvenix.fwl.screens.ads.AdsActivity;

public final class ActivityTypeChecks {

    public static boolean isAdsActivity(final Activity activity) {
        return activity instanceof AdsActivity;
    }
}
