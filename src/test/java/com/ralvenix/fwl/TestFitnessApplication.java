package com.ralvenix.fwl;

import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import com.facebook.FacebookSdk;

/**
 * Robolectric's device, which Robolectric starts in place of FitnessApplication (its "Test" name):
 * like a device, it has an Android id before the app starts; like a device without Google Play
 * services, the advertising-id service can't be bound (the Facebook SDK's lookup asks it). Not
 * pointed at the stub servers, the app's Facebook lookup goes to graph.invalid (the SDK's own domain
 * setting; a reserved name that never resolves, like the app's given .example addresses), so no
 * test reaches Facebook.
 */
public class TestFitnessApplication extends FitnessApplication {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        FacebookSdk.setFacebookDomain("invalid");
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
