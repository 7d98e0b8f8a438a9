/*
 * Tests the rate prompt, using the water screen as the host activity. RateManager is a shared
 * singleton: showRatePrompt shows the like dialog only after showIfNeeded(SOURCE_WORKOUT) has made
 * a prompt due. A like opens the go-to-store dialog, whose button starts a view intent. After
 * either answer, a further workout leaves no prompt due. The shown helper idles the main looper
 * and then looks for a dialog of the given type that is showing, so each check sees the result of
 * the click before it.
 */
package com.ralvenix.fwl.screens.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.screens.home.GoToStoreDialogFragment;
import com.ralvenix.fwl.screens.home.RTADialogFragment;
import com.ralvenix.fwl.screens.water.AquaBalanceActivity;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The like / go-to-store prompt: shown once a finished workout made one due; a like leads to the store. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    /**
     * This wipe runs before each test in this class.
     */
    @Before
    public void noStoredPlan() {
        // Without a plan, the water screen's plan adaptation on resume shows no dialog of its own.
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
    }

    @Test
    public void aDuePromptAsksThenOpensTheStoreAndIsNotAskedAgain() {
        AquaBalanceActivity activity = Robolectric.buildActivity(AquaBalanceActivity.class).setup().get();
        RateManager rate = RateManager.getInstance();
        rate.showRatePrompt(activity, "aqua");
        // No workout has made a prompt due yet, so no dialog appears.
        assertNull(shown(activity, RTADialogFragment.class));

        rate.showIfNeeded(RateManager.SOURCE_WORKOUT);
        rate.showRatePrompt(activity, "aqua");
        shown(activity, RTADialogFragment.class).getDialog().findViewById(R.id.iLikeIt).performClick();
        shown(activity, GoToStoreDialogFragment.class).getDialog().findViewById(R.id.rateTheApp).performClick();

        // The store intent is read from the application's shadow, not the activity's, because that
        // is where this start is recorded.
        Intent store = shadowOf(FitnessApplication.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Robolectric records an activity start whether or not any app handles it, unless activity
        // checks are on, so the market link is what gets started here.
        assertEquals("market://details?id=com.ralvenix.fwl", store.getDataString());
        // A workout after the user has answered must not make the prompt due again.
        rate.showIfNeeded(RateManager.SOURCE_WORKOUT);
        assertFalse(rate.isRateDialogNeeded());
    }

    @Test
    public void aLikeWithoutAStoreAppOpensTheStoresWebPage() {
        // A browser that handles only http VIEW intents is registered, and activity checks are
        // turned on. With no handler for the market link, the expected start is the store's web
        // page.
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        shadowOf(FitnessApplication.getInstance().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(FitnessApplication.getInstance().getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(FitnessApplication.getInstance()).checkActivities(true);
        AquaBalanceActivity activity = Robolectric.buildActivity(AquaBalanceActivity.class).setup().get();
        RateManager.getInstance().showIfNeeded(RateManager.SOURCE_WORKOUT);
        RateManager.getInstance().showRatePrompt(activity, "aqua");
        shown(activity, RTADialogFragment.class).getDialog().findViewById(R.id.iLikeIt).performClick();
        shown(activity, GoToStoreDialogFragment.class).getDialog().findViewById(R.id.rateTheApp).performClick();

        assertEquals("http://play.google.com/store/apps/details?id=com.ralvenix.fwl", shadowOf(FitnessApplication.getInstance()).getNextStartedActivity().getDataString());
    }

    @Test
    public void aDislikeCountsAsRatedWithoutTheStore() {
        AquaBalanceActivity activity = Robolectric.buildActivity(AquaBalanceActivity.class).setup().get();
        RateManager.getInstance().showIfNeeded(RateManager.SOURCE_WORKOUT);
        RateManager.getInstance().showRatePrompt(activity, "aqua");
        shown(activity, RTADialogFragment.class).getDialog().findViewById(R.id.idontLikeIt).performClick();

        // A dislike skips the store dialog, and no activity is started.
        assertNull(shown(activity, GoToStoreDialogFragment.class));
        assertNull(shadowOf(FitnessApplication.getInstance()).getNextStartedActivity());
        RateManager.getInstance().showIfNeeded(RateManager.SOURCE_WORKOUT);
        assertFalse(RateManager.getInstance().isRateDialogNeeded());
    }

    /**
     * Returns the first fragment of the given type whose dialog exists and is showing, or null if
     * none does. The idle call first runs pending fragment transactions, so a dialog shown by the
     * last click is found. The cast assumes the type is a DialogFragment.
     */
    private static DialogFragment shown(AquaBalanceActivity activity, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }
}
