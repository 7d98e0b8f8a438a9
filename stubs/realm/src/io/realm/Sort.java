// Stand-in for Realm Java's io.realm.Sort, written for this app's callers.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
