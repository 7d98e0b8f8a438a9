/*
 * Supplies the platform label as the value from AndroidIdProvider.getAndroidId, without using the
 * passed context.
 */
package com.ralvenix.fwl.utils;

import android.annotation.SuppressLint;
import android.content.Context;

class HardwareIdProvider extends PlatformHelper {
    @Override
    @SuppressLint("HardwareIds")
    public String getPlatformLabel(Context context) {
        return AndroidIdProvider.getAndroidId();
    }
}
