/*
 * Hosts MoreAppsFragment in a bare FragmentActivity and checks its one button in two states. With
 * the promoted package absent the button reads Install and opens the market details URI for that
 * package. After the package is registered with a launcher activity in Robolectric's package
 * manager, pausing and resuming the activity lets the fragment check again, so the same button
 * reads Launch and starts that activity.
 */
package com.ralvenix.fwl.screens.moreapps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.ralvenix.fwl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/** More apps, hosted directly (nothing in the app opens it): its button installs the promoted app, or launches it once installed. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsFragmentTest {
    private static final String PROMOTED = "com.ralvenix.weightlossgoogleplay";

    @Test
    public void buttonOpensTheStoreOrLaunchesTheInstalledApp() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        MoreAppsFragment fragment = MoreAppsFragment.create();
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Button button = fragment.requireView().findViewById(R.id.button);
        assertEquals("Install", button.getText().toString());
        button.performClick();
        // The fragment's start is recorded on the application's shadow, so the intent is read from
        // there.
        assertEquals("market://details?id=" + PROMOTED, shadowOf(activity.getApplication()).getNextStartedActivity().getDataString());

        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = PROMOTED;
        packages.installPackage(info);
        // An installed package alone has nothing to launch; giving it an activity with a MAIN and
        // LAUNCHER filter is what Android's launch intent lookup resolves to.
        ComponentName main = new ComponentName(PROMOTED, PROMOTED + ".MainActivity");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        // Pausing and resuming, rather than recreating, keeps the same fragment and button, so the
        // label is read from the existing view.
        controller.pause().resume();
        assertEquals("Launch", button.getText().toString());
        button.performClick();
        assertEquals(main, shadowOf(activity.getApplication()).getNextStartedActivity().getComponent());
    }
}
