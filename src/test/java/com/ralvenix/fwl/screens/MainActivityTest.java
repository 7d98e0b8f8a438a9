package com.ralvenix.fwl.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.startup.AppBackgroundState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import io.realm.Realm;

/** The start: the manifest's Application and launcher, routed by whether a plan is stored. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void clearStore() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(Realm::deleteAll);
    }

    @Test
    public void firstRunRoutesToOnboardingWithoutBottomBar() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FitnessApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.bottomNavigation).getVisibility());
        assertEquals("com.ralvenix.fwl.screens.onboarding.views.OnboardingFragment", MainActivity.screenFor(false, R.id.menu_water));
    }

    @Test
    public void laterRunsOpenTheRequestedTab() {
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealm(new TrainingPlan()));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView bar = home.findViewById(R.id.bottomNavigation);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(R.id.menu_home, bar.getSelectedItemId());
        assertEquals("com.ralvenix.fwl.screens.home.HomeFragment", MainActivity.screenFor(true, R.id.menu_home));

        Intent water = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("initialScreen", R.id.menu_water);
        BottomNavigationView waterBar = Robolectric.buildActivity(MainActivity.class, water).setup().get().findViewById(R.id.bottomNavigation);
        assertEquals(R.id.menu_water, waterBar.getSelectedItemId());
    }

    @Test
    public void leavingTheAppRunsItsBackgroundTask() {
        AppBackgroundState.inBackground = false;
        // Android creates the manifest's providers at the start; Robolectric only on first use.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(AppBackgroundState.isInBackground());

        screen.pause().stop();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(AppBackgroundState.isInBackground());
    }
}
