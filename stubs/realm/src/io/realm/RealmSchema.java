// Stand-in for Realm Java's io.realm.RealmSchema, written for this app's migration: the classes of a
// store in its dynamic form, by class name (a model's simple name).
package io.realm;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {

    final Map<String, RealmObjectSchema> classes = new HashMap<>();

    RealmSchema() {
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema objectSchema = new RealmObjectSchema(className);
        classes.put(className, objectSchema);
        return objectSchema;
    }
}
