/*
 * Reports premium status purely from WhatsNewPrefs.shouldShowWhatsNew.
 */
package com.ralvenix.fwl.utils;

public class PremiumChecker {

    public static boolean isPremium() {
        return WhatsNewPrefs.getInstance().shouldShowWhatsNew();
    }
}
