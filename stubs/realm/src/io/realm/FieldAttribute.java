// Stand-in for Realm Java's io.realm.FieldAttribute, written for this app's migration.
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY,
    REQUIRED
}
