// Stand-in for Realm Java's io.realm.DynamicRealmObject, written for this app's migration: one row of
// a DynamicRealm, its values held by field name.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicRealmObject extends RealmObject {

    final String className;
    final Map<String, Object> values = new LinkedHashMap<>();

    DynamicRealmObject(DynamicRealm realm, String className) {
        this.owner = realm;
        this.className = className;
    }

    public String getString(String fieldName) {
        return (String) get(fieldName);
    }

    public int getInt(String fieldName) {
        return ((Number) get(fieldName)).intValue();
    }

    public boolean getBoolean(String fieldName) {
        return (Boolean) get(fieldName);
    }

    public DynamicRealmObject getObject(String fieldName) {
        return (DynamicRealmObject) get(fieldName);
    }

    public void setString(String fieldName, String value) {
        set(fieldName, value);
    }

    public void setInt(String fieldName, int value) {
        set(fieldName, value);
    }

    public void setBoolean(String fieldName, boolean value) {
        set(fieldName, value);
    }

    public void setObject(String fieldName, DynamicRealmObject value) {
        set(fieldName, value);
    }

    public <E> void setList(String fieldName, RealmList<E> list) {
        RealmList<Object> copy = new RealmList<>();
        copy.addAll(list);
        set(fieldName, copy);
    }

    public DynamicRealm getDynamicRealm() {
        return (DynamicRealm) owner;
    }

    Object get(String fieldName) {
        if (!values.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + className);
        }
        return values.get(fieldName);
    }

    /**
     * Realm throws IllegalStateException when a field is set outside a write transaction. This
     * stub checks only that the field exists and then sets it.
     */
    private void set(String fieldName, Object value) {
        get(fieldName);
        values.put(fieldName, value);
    }
}
