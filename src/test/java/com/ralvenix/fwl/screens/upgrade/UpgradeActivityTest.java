/*
 * Robolectric tests for the screens that the app's routes open. Buying or restoring with no store
 * reached leaves the account basic and shows the app's messages. An on-hold status routes to the
 * on-hold screen, and a full-screen ad placement with no ad ends cancelled. freshStore deletes the
 * Realm files first, and each test takes the intent a screen started and builds the next activity
 * from it.
 */
package com.ralvenix.fwl.screens.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.ralvenix.fwl.R;
import com.ralvenix.fwl.cache.SubscriptionManager;
import com.ralvenix.fwl.dal.ads.RegisterAdsResponse;
import com.ralvenix.fwl.dal.billing.SubscriptionStatus;
import com.ralvenix.fwl.screens.MainActivity;
import com.ralvenix.fwl.screens.SubscriptionStatusRouter;
import com.ralvenix.fwl.screens.ads.AdsActivity;
import com.ralvenix.fwl.screens.onhold.OnHoldActivity;
import com.ralvenix.fwl.utils.RealmConfigProvider;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The paywall, restore, on-hold and full-screen-ad screens as the app's routes open them, with no store and no ad network. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

    @Before
    public void freshStore() {
        // Deletes the Realm files of the config that RealmConfigProvider builds, so each test
        // starts with no stored data.
        Realm.deleteRealm(new RealmConfigProvider().buildConfig(19));
    }

    private static Intent opened(Activity from) {
        // Returns the intent started by that activity, removing it from the shadow's list; it
        // returns null if none was started.
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void buyingWithNoStoreEndsUnpaidWithTheAppsMessage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showUpgrade("MenuUpgrade");
        Intent intent = opened(main);
        assertEquals(UpgradeActivity.class.getName(), intent.getComponent().getClassName());

        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, intent).setup().get();
        assertEquals("Your plan: Free", text(upgrade, R.id.upgrade_status));
        LinearLayout products = upgrade.findViewById(R.id.upgrade_products);
        assertTrue(((Button) products.getChildAt(0)).getText().toString().startsWith("Premium for "));

        // The first product button; with no store the purchase fails, and the result is checked
        // below.
        products.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment alert = null;
        // The last DialogFragment found in the fragment list is taken as the alert.
        for (Fragment f : upgrade.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) alert = (DialogFragment) f;
        }
        assertTrue(alert != null);
        TextView message = alert.getDialog().findViewById(R.id.message);
        assertEquals(upgrade.getString(R.string.iap_restore_status_failed), message.getText().toString());
        // The message line below is checked only after the alert is dismissed and the looper has
        // run.
        alert.getDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You are not subscribed: no purchase was made.", text(upgrade, R.id.upgrade_message));
        assertTrue(new com.ralvenix.fwl.dal.billing.SubscriptionManager().isBasicAccount2());

        upgrade.findViewById(R.id.upgrade_restore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Purchases could not be restored: the store is not available.", text(upgrade, R.id.upgrade_message));
    }

    @Test
    public void onHoldStatusOpensTheOnHoldScreen() {
        SubscriptionManager.Companion.getInstance().saveSubscriptionStatus(
                SubscriptionStatus.from(new Gson().fromJson("{\"subscriptionType\":3}", RegisterAdsResponse.class)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Builds a router with an on-hold branch and a default branch, and feeds it the type read
        // back through the billing SubscriptionManager. The assertions expect the on-hold branch
        // to run for the saved type 3.
        new SubscriptionStatusRouter.Builder()
                .setOnHold(() -> main.startActivity(OnHoldActivity.class, OnHoldActivity.createArgs("PROFIE"), false))
                .setDefault(() -> main.showUpgrade("Profile"))
                .build()
                .onStatusChanged(new com.ralvenix.fwl.dal.billing.SubscriptionManager().getSubscriptionStatus2().getType());
        Intent intent = opened(main);
        assertEquals(OnHoldActivity.class.getName(), intent.getComponent().getClassName());
        OnHoldActivity onHold = Robolectric.buildActivity(OnHoldActivity.class, intent).setup().get();
        assertTrue(text(onHold, R.id.onhold_message).startsWith("Your Premium subscription is on hold"));
    }

    @Test
    public void fullScreenAdWithNoAdClosesCancelled() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Request code 102 must come back as the requestCode of the started-for-result intent.
        main.openAdPlacement("TrainingFull", 102, 0L);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(102, started.requestCode);
        AdsActivity ads = Robolectric.buildActivity(AdsActivity.class, started.intent).setup().get();
        // With no ad network, the ad screen gives up once its posted work runs and finishes with
        // RESULT_CANCELED.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ads.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ads).getResultCode());
    }
}
