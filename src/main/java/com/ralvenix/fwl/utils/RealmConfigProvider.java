/*
 * Builds a Realm configuration for the given schema version, with SubscriptionRealmMigration
 * attached. Realm runs the migration when an opened file's stored schema version is below the
 * configured one.
 */
package com.ralvenix.fwl.utils;

import com.ralvenix.fwl.subscription.store.SubscriptionRealmMigration;

import io.realm.RealmConfiguration;

public class RealmConfigProvider {

    public RealmConfiguration buildConfig(long version){
        return new RealmConfiguration.Builder()
                .schemaVersion(version)
                .migration(new SubscriptionRealmMigration())
                .build();
    }
}
