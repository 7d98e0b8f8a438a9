/*
 * Launches MainActivity against an empty or a seeded store and checks where it routes. With no
 * training plan stored, it shows onboarding and hides the bottom navigation. With a plan stored,
 * it shows the bar with home selected, and an initialScreen extra selects another tab.
 */
package com.ralvenix.fwl.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.screens.home.HomeFragment;
import com.ralvenix.fwl.screens.onboarding.views.OnboardingFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

/** The start: the manifest's Application and launcher, routed by whether a plan is stored. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void clearStore() {
        // Wiping every object before each test makes the first test run with no stored plan.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(Realm::deleteAll);
    }

    @Test
    public void firstRunRoutesToOnboardingWithoutBottomBar() {
        // The test application is the one named in the manifest, so its startup runs before the
        // activity.
        assertTrue(RuntimeEnvironment.getApplication() instanceof FitnessApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.bottomNavigation).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof OnboardingFragment);
        assertTrue(activity.findViewById(R.id.button).isShown());
    }

    @Test
    public void laterRunsOpenTheRequestedTab() {
        // Any stored plan, even a default one, is enough to count as a later run.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealm(new TrainingPlan()));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView bar = home.findViewById(R.id.bottomNavigation);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(R.id.menu_home, bar.getSelectedItemId());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);

        // initialScreen takes a bottom menu item id; here it is the water tab.
        Intent water = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("initialScreen", R.id.menu_water);
        BottomNavigationView waterBar = Robolectric.buildActivity(MainActivity.class, water).setup().get().findViewById(R.id.bottomNavigation);
        assertEquals(R.id.menu_water, waterBar.getSelectedItemId());
    }
}
