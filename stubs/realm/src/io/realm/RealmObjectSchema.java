// Stand-in for Realm Java's io.realm.RealmObjectSchema, written for this app's migration: the fields of
// one class and, in this stand-in, its rows, which every schema change updates.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unlike Realm, this stub keeps the class's rows alongside its fields, so every field change below
 * is applied to those rows at once.
 */
public class RealmObjectSchema {

    final String className;
    final List<DynamicRealmObject> rows = new ArrayList<>();
    String primaryKey;
    /** Field types; a link is DynamicRealmObject.class and a list RealmList.class. */
    private final Map<String, Class<?>> types = new LinkedHashMap<>();
    private final Set<String> required = new HashSet<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    /**
     * The schema of a model class, read from its fields.
     */
    static RealmObjectSchema describe(Class<?> type) {
        RealmObjectSchema objectSchema = new RealmObjectSchema(type.getSimpleName());
        for (Field field : InMemoryStore.fields(type)) {
            Class<?> fieldType = field.getType();
            objectSchema.types.put(field.getName(), RealmObject.class.isAssignableFrom(fieldType) ? DynamicRealmObject.class
                    : List.class.isAssignableFrom(fieldType) ? RealmList.class : fieldType);
        }
        Field key = InMemoryStore.primaryKey(type);
        objectSchema.primaryKey = key == null ? null : key.getName();
        return objectSchema;
    }

    /**
     * Existing rows get the field's default: null when nullable, else zero, false or "".
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        List<FieldAttribute> attributeList = Arrays.asList(attributes);
        if (attributeList.contains(FieldAttribute.PRIMARY_KEY) && primaryKey != null) {
            throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
        }
        // No check of fieldType here, while Realm rejects an unsupported field type with
        // IllegalArgumentException.
        putField(fieldName, fieldType, attributeList.contains(FieldAttribute.REQUIRED));
        if (attributeList.contains(FieldAttribute.PRIMARY_KEY)) {
            primaryKey = fieldName;
        }
        return this;
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        // The linked schema is ignored in this stub, while Realm records it as the target class of
        // the link.
        return putField(fieldName, DynamicRealmObject.class, false);
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return putField(fieldName, RealmList.class, false);
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        // primitiveType is ignored here, while Realm uses it as the element type of the list.
        return putField(fieldName, RealmList.class, false);
    }

    public RealmObjectSchema removeField(String fieldName) {
        checkField(fieldName);
        types.remove(fieldName);
        required.remove(fieldName);
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        rows.forEach(row -> row.values.remove(fieldName));
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        checkField(currentFieldName);
        if (types.containsKey(newFieldName)) {
            throw new IllegalArgumentException("Field already exists in " + className + ": " + newFieldName);
        }
        types.put(newFieldName, types.remove(currentFieldName));
        if (required.remove(currentFieldName)) {
            required.add(newFieldName);
        }
        if (currentFieldName.equals(primaryKey)) {
            primaryKey = newFieldName;
        }
        rows.forEach(row -> row.values.put(newFieldName, row.values.remove(currentFieldName)));
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        checkField(fieldName);
        if (primaryKey != null) {
            throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
        }
        primaryKey = fieldName;
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        if (primaryKey == null) {
            throw new IllegalStateException(className + " doesn't have a primary key.");
        }
        primaryKey = null;
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (DynamicRealmObject row : new ArrayList<>(rows)) {
            function.apply(row);
        }
        return this;
    }

    DynamicRealmObject newRow(DynamicRealm realm) {
        DynamicRealmObject row = new DynamicRealmObject(realm, className);
        types.keySet().forEach(fieldName -> row.values.put(fieldName, defaultValue(fieldName)));
        return row;
    }

    private RealmObjectSchema putField(String fieldName, Class<?> fieldType, boolean isRequired) {
        if (types.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in " + className + ": " + fieldName);
        }
        types.put(fieldName, fieldType);
        if (isRequired) {
            required.add(fieldName);
        }
        rows.forEach(row -> row.values.put(fieldName, defaultValue(fieldName)));
        return this;
    }

    private Object defaultValue(String fieldName) {
        Class<?> type = types.get(fieldName);
        if (type == RealmList.class) {
            return new RealmList<>();
        }
        if (!type.isPrimitive() && !required.contains(fieldName)) {
            return null;
        }
        Class<?> boxed = InMemoryStore.wrap(type);
        return Number.class.isAssignableFrom(boxed) ? InMemoryStore.convert(0, boxed)
                : boxed == Boolean.class ? Boolean.FALSE
                : boxed == String.class ? ""
                : boxed == Date.class ? new Date(0)
                : boxed == byte[].class ? new byte[0] : null;
    }

    private void checkField(String fieldName) {
        if (!types.containsKey(fieldName)) {
            throw new IllegalStateException("Field name doesn't exist on object '" + className + "': '" + fieldName + "'");
        }
    }

    public interface Function {

        void apply(DynamicRealmObject obj);
    }
}
