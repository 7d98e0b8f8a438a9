// Stand-in for Realm Java's io.realm.RealmModel, written for this app's callers (Realm's native core
// can't run on this host): the marker type of stored classes.
package io.realm;

public interface RealmModel {
}
