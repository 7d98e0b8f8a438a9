/*
 * Reports the feature as disabled: isEnabled always returns false.
 */
package com.ralvenix.fwl.utils;

public class FeatureGate {

    public boolean isEnabled() {
        return false;
    }
}
