// Stand-in for Realm Java's io.realm.DynamicRealm, written for this app's migration: rows of field
// values per class name, described by a RealmSchema. Opening one turns the store's typed objects into
// rows; the typed Realm turns them back, class by class, when it next reads that class.
package io.realm;

import io.realm.exceptions.RealmException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DynamicRealm extends BaseRealm {

    DynamicRealm(RealmConfiguration configuration) {
        super(configuration);
    }

    /**
     * Runs no migration. A store that doesn't exist yet is created at the configuration's schema
     * version, which is how a test makes a store of an older version.
     */
    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        DynamicRealm realm = new DynamicRealm(configuration);
        realm.store();
        return realm;
    }

    @Override
    InMemoryStore store() {
        InMemoryStore store = InMemoryStore.open(configuration, false);
        store.toDynamic(this);
        return store;
    }

    public RealmSchema getSchema() {
        return store().schema;
    }

    public DynamicRealmObject createObject(String className) {
        return create(className, false, null);
    }

    public DynamicRealmObject createObject(String className, Object primaryKeyValue) {
        return create(className, true, primaryKeyValue);
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        return new RealmQuery<>(this, () -> {
            RealmObjectSchema objectSchema = getSchema().get(className);
            return objectSchema == null ? Collections.emptyList() : new ArrayList<>(objectSchema.rows);
        });
    }

    private DynamicRealmObject create(String className, boolean withKey, Object keyValue) {
        checkInTransaction();
        RealmObjectSchema objectSchema = getSchema().get(className);
        if (objectSchema == null) {
            throw new IllegalArgumentException("Class does not exist in the schema: " + className);
        }
        DynamicRealmObject row = objectSchema.newRow(this);
        if (withKey) {
            String key = objectSchema.primaryKey;
            if (key == null) {
                throw new IllegalArgumentException(className + " has no primary key");
            }
            for (DynamicRealmObject other : objectSchema.rows) {
                if (InMemoryStore.same(other.get(key), keyValue)) {
                    throw new RealmException("Primary key value already exists: " + keyValue + " in " + className);
                }
            }
            row.values.put(key, keyValue);
        }
        objectSchema.rows.add(row);
        store().changed();
        return row;
    }
}
