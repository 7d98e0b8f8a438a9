// Stand-in for Realm Java's io.realm.RealmMigration, written for this app's callers.
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
