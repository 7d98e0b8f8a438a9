package com.ralvenix.fwl;

import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

/**
 * Robolectric's device, which Robolectric starts in place of FitnessApplication (its "Test" name):
 * like a device, it has an Android id before the app starts; like a device without Google Play
 * services, the advertising-id service can't be bound (the Facebook SDK's lookup asks it).
 */
public class TestFitnessApplication extends FitnessApplication {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
