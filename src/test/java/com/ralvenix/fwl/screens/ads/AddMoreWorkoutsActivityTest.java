/*
 * Stores a known monthly and yearly price, then opens AddMoreWorkoutsActivity and checks the price
 * line it shows.
 */
package com.ralvenix.fwl.screens.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.ralvenix.fwl.R;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.billing.PriceComparison;
import com.ralvenix.fwl.startup.LocaleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Add more workouts shows the yearly plan's price a month: billing has no store here, so the last known comparison. */
@RunWith(RobolectricTestRunner.class)
public class AddMoreWorkoutsActivityTest {

    @Test
    public void showsTheYearlyPriceAMonthAndItsSaving() throws Exception {
        // 10 for one month against 60 for twelve: the yearly plan is 60 / 12 = 5.00 a month, half
        // the monthly price, hence "save 50%".
        ConfigRepository.INSTANCE.updateBillingDetails(new LocaleHelper().getLanguageCode(), new PriceComparison(
                new PriceComparison.PeriodPrice(10f, 1), new PriceComparison.PeriodPrice(60f, 12), "$"));
        AddMoreWorkoutsActivity activity = Robolectric.buildActivity(AddMoreWorkoutsActivity.class).setup().get();
        // About a second of idling, so a price loaded off the main thread can reach the text view.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Premium from $5.00 a month (save 50%)", ((TextView) activity.findViewById(R.id.add_more_price)).getText().toString());
    }
}
