/*
 * Loads the tips through TipsViewModel and checks the count, order and string keys of what comes
 * back from the bundled database.
 */
package com.ralvenix.fwl.screens.tips;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralvenix.fwl.exercise.Tip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Tips come from the bundled tips database, in their order. */
@RunWith(RobolectricTestRunner.class)
public class TipsViewModelTest {

    @Test
    public void tipsLoadFromTheBundledDatabase() throws Exception {
        TipsViewModel model = new TipsViewModel();
        model.loadTips();
        // Waits up to 50 × 100 ms for the value, idling the main looper on each pass so that a
        // value posted from another thread is delivered.
        for (int i = 0; i < 50 && model.getTips().getValue() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<Tip> tips = model.getTips().getValue();
        assertEquals(3, tips.size());
        assertEquals("tip_warm_up", tips.get(0).getTitleKey());
        assertEquals("tip_rest_descr", tips.get(2).getDescrKey());
    }
}
