/*
 * Feeds a conversion map to the AppsFlyerListener singleton through onConversionDataSuccess and
 * checks three effects. The alias parameter of the af_dp deep link is stored in SettingsStorage,
 * the user config's paywall flag is off, and af_status is written to the attribution.prefs shared
 * preferences.
 */
package com.ralvenix.fwl.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.screens.settings.SettingsStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Attribution: a deep link's alias is kept and turns the paywall off; the conversion data is saved. */
@RunWith(RobolectricTestRunner.class)
public class AppsFlyerListenerTest {

    @Test
    public void deepLinkAliasTurnsPaywallOff() {
        Map<String, Object> conversion = new HashMap<>();
        conversion.put("af_dp", "fitapp://open?alias=emb_monthly14");
        conversion.put("af_status", "Non-organic");
        AppsFlyerListener.INSTANCE.onConversionDataSuccess(conversion);

        assertEquals("emb_monthly14", SettingsStorage.getInstance().getDeepAlias());
        assertFalse(ConfigRepository.getInstance().getUserConfig().isPaywalEnabled());
        assertEquals("Non-organic", RuntimeEnvironment.getApplication()
                .getSharedPreferences("attribution.prefs", Context.MODE_PRIVATE).getString("af_status", null));
    }
}
