package com.ralvenix.fwl;

import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;

/**
 * Robolectric's device, which Robolectric starts in place of FitnessApplication (its "Test" name):
 * like a device, it has an Android id before the app starts; like a device without Google Play
 * services, the advertising-id service can't be bound (the Facebook SDK's lookup asks it). As on a
 * device, the manifest's FacebookInitProvider is created before the app's onCreate and initialises
 * the Facebook SDK (Robolectric creates no providers itself). The SDK's requests and the app's
 * Facebook lookup (when not pointed at the stub servers) go to graph.invalid (the SDK's own domain
 * setting; a reserved name that never resolves, like the app's given .example addresses), so no
 * test reaches Facebook.
 */
public class TestFitnessApplication extends FitnessApplication {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        FacebookSdk.setFacebookDomain("invalid");
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        super.onCreate();
    }
}
