/*
 * Builds a version-9 Realm file by hand through DynamicRealm, with UserConfig, Training and
 * LogTrainingDay holding only a few old fields, under the default builder's file name. It then
 * reads the data back through ConfigRepository, so the assertions see the upgraded data. Old
 * values must be kept, fields absent from version 9 must get defaults, and the old completed flag
 * must become the newer completion state.
 */
package com.ralvenix.fwl.subscription.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.realm.Training;
import com.ralvenix.fwl.dal.realm.UserConfig;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Data stored by an older version of the app is upgraded when the app opens its store. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionRealmMigrationTest {

    @Test
    public void storeOfVersion9IsUpgradedWhenTheAppReadsIt() {
        RealmConfiguration old = new RealmConfiguration.Builder().schemaVersion(9).build();
        // Any file left by an earlier test is removed, so the old schema below is created from
        // scratch.
        Realm.deleteRealm(old);
        // A DynamicRealm opens the file without model classes, so the old schema can be declared
        // by class and field names.
        DynamicRealm realm = DynamicRealm.getInstance(old);
        realm.beginTransaction();
        RealmSchema schema = realm.getSchema();
        schema.create("UserConfig").addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                .addField("testGroup", String.class);
        RealmObjectSchema training = schema.create("Training").addField("title", String.class)
                .addField("completed", boolean.class);
        schema.create("LogTrainingDay").addField("calendarIndex", int.class, FieldAttribute.PRIMARY_KEY)
                .addRealmListField("trainings", training);
        // UserConfig with primary key 1 and test group "B"; the value must survive the upgrade.
        realm.createObject("UserConfig", 1).setString("testGroup", "B");
        RealmList<DynamicRealmObject> trainings = new RealmList<>();
        // Two rows, completed true and then false, which after the upgrade must read as truly
        // completed and as not completed.
        for (boolean completed : new boolean[] {true, false}) {
            DynamicRealmObject row = realm.createObject("Training");
            row.setString("title", "rrf_training_type_cardio_title");
            row.setBoolean("completed", completed);
            trainings.add(row);
        }
        realm.createObject("LogTrainingDay", 0).setList("trainings", trainings);
        realm.commitTransaction();
        // The file is closed before the repository opens it with the app's own configuration.
        realm.close();

        UserConfig config = ConfigRepository.INSTANCE.getUserConfig();
        assertEquals("B", config.getTestGroup());
        // The -1 status and a non-null PlanAdaptationParams are what the upgrade gives to fields
        // that version 9 lacked.
        assertEquals(-1, config.getAttributionIdFetchStatus());
        assertNotNull(config.getPlanAdaptationParams());
        Training done = ConfigRepository.INSTANCE.getLogTrainingDays().get(0).getTrainings().get(0);
        Training open = ConfigRepository.INSTANCE.getLogTrainingDays().get(0).getTrainings().get(1);
        assertEquals("rrf_training_type_cardio_title", done.getTitleResName());
        assertTrue(done.isCompletedTruly());
        assertFalse(open.isCompleted());
        // Old trainings had no id field; the upgraded training must have one.
        assertNotNull(done.getTrainingId());
    }
}
