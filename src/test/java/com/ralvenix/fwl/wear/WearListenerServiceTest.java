/*
 * Drives WearListenerService under Robolectric with a hand-built changed data item and checks
 * through ConfigRepository what the weight it carries becomes: the latest weight sample, dated at
 * the start of its day, and the plan's initial weight. A second test checks that AppOpenFacade
 * reports false while the app is marked as in the background and true once it is not. The
 * changed() helper builds the one-event buffer that onDataChanged iterates, so the service sees
 * the item as the wearable library would hand it over.
 */
package com.ralvenix.fwl.wear;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataMap;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.realm.TrainingPlan;
import com.ralvenix.fwl.dal.realm.TrainingPlanParams;
import com.ralvenix.fwl.dal.realm.TrainingSchedule;
import com.ralvenix.fwl.startup.AppBackgroundState;
import com.ralvenix.fwl.utils.DateHelper;
import com.ralvenix.fwl.wear.facade.AppOpenFacade;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The watch's data items reach the listener service as the wearable library delivers them. */
@RunWith(RobolectricTestRunner.class)
public class WearListenerServiceTest {

    @Test
    public void weightFromTheWatchIsStoredInTheLogAndTheProfile() {
        // Every stored object is cleared, so the latest weight sample read later can only be the
        // one this test sends.
        Realm.getDefaultInstance().executeTransaction(Realm::deleteAll);
        TrainingPlan plan = new TrainingPlan();
        plan.setSchedule(new TrainingSchedule());
        // The last assertion reads getParams() from the stored plan, so the plan needs a params
        // object before the weight arrives.
        plan.setParams(new TrainingPlanParams());
        ConfigRepository.INSTANCE.setTrainingPlan(plan);
        long now = System.currentTimeMillis();
        DataMap weight = new DataMap();
        weight.putFloat("weight", 81.5f);
        weight.putLong("time", now);
        // The item's path ends in "weight" and its map carries "weight" and "time". The service is
        // created first, and then onDataChanged is called on it directly.
        Robolectric.buildService(WearListenerService.class).create().get().onDataChanged(changed("wear://watch/app/weight", weight));
        // This runs the tasks waiting on the main looper, so work the service posts there finishes
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(81.5, ConfigRepository.INSTANCE.getLatestWeightSample().getValue(), 0.01);
        // The sample is dated at the start of the sent time's day, not at the time itself.
        assertEquals(DateHelper.startOfDay(now), ConfigRepository.INSTANCE.getLatestWeightSample().getDate().getTime());
        assertEquals(81.5, ConfigRepository.INSTANCE.getTrainingPlan().getParams().getInitialWeight(), 0.01);
    }

    @Test
    public void theWatchHearsWhetherTheAppIsOpen() {
        List<Boolean> heard = new ArrayList<>();
        AppBackgroundState.enterBackground();
        new AppOpenFacade(heard::add).recordAppOpen();
        // The first recordAppOpen runs after enterBackground() and reports false. Clearing the
        // flag directly makes the second report true, and the list keeps them in call order.
        AppBackgroundState.inBackground = false;
        new AppOpenFacade(heard::add).recordAppOpen();
        assertEquals(Arrays.asList(false, true), heard);
    }

    /**
     * A buffer of one changed item. The library's own buffer reads the item's assets through a
     * protected call that Android's runtime allows and the JVM refuses, so the item is built here
     * on the library's DataEvent and DataItem interfaces.
     */
    private static DataEventBuffer changed(String uri, DataMap data) {
        // Only the URI and the data carry content. getData serializes the DataMap on each call,
        // setData ignores its argument, and there are no assets.
        DataItem item = new DataItem() {
            public Uri getUri() { return Uri.parse(uri); }
            public byte[] getData() { return data.toByteArray(); }
            public DataItem setData(byte[] bytes) { return this; }
            public Map<String, DataItemAsset> getAssets() { return Collections.emptyMap(); }
            public DataItem freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
        DataEvent event = new DataEvent() {
            public DataItem getDataItem() { return item; }
            public int getType() { return TYPE_CHANGED; }
            public DataEvent freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
        // The empty holder only satisfies the constructor. Overriding iterator() makes iteration
        // yield the single event instead of reading the holder.
        return new DataEventBuffer(DataHolder.empty(0)) {
            @Override
            public Iterator<DataEvent> iterator() { return Collections.singletonList(event).iterator(); }
        };
    }
}
