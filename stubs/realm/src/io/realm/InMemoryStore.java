// Not a Realm Java class: the in-memory storage behind this stand-in of io.realm, written for this
// app's callers. One store per configuration name lives for the life of the process. It holds typed
// model objects per class and, for DynamicRealm, rows in its schema; each form turns into the other
// when read, so a migration's rows reach the models by field name.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

final class InMemoryStore {

    private static final Map<String, InMemoryStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    final ReentrantLock writeLock = new ReentrantLock();
    final RealmSchema schema = new RealmSchema();
    /** Raised by every change, so RealmResults know when to run their query again. */
    volatile long version;
    private long schemaVersion;
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final Map<DynamicRealmObject, RealmObject> typedRows = new IdentityHashMap<>();

    private InMemoryStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    /**
     * A new store takes the configuration's schema version. A typed Realm on an older store runs the
     * configuration's migration first.
     */
    static synchronized InMemoryStore open(RealmConfiguration configuration, boolean typed) {
        InMemoryStore store = STORES.computeIfAbsent(configuration.name, name -> new InMemoryStore(configuration.schemaVersion));
        if (typed && store.schemaVersion != configuration.schemaVersion) {
            store.migrate(configuration);
        }
        return store;
    }

    static synchronized boolean delete(RealmConfiguration configuration) {
        InMemoryStore store = STORES.remove(configuration.name);
        if (store != null) {
            store.clear();
        }
        return store != null;
    }

    private void migrate(RealmConfiguration configuration) {
        if (schemaVersion > configuration.schemaVersion) {
            throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                    + " is less than last set version " + schemaVersion + ".");
        }
        if (configuration.migration == null) {
            throw new RealmException("Migration is required from schema version " + schemaVersion
                    + " to " + configuration.schemaVersion + ", and the configuration has none.");
        }
        DynamicRealm realm = new DynamicRealm(configuration);
        realm.beginTransaction();
        try {
            configuration.migration.migrate(realm, schemaVersion, configuration.schemaVersion);
            schemaVersion = configuration.schemaVersion;
            realm.commitTransaction();
        } finally {
            if (writeLock.isHeldByCurrentThread()) {
                writeLock.unlock();
            }
        }
    }

    synchronized void changed() {
        version++;
    }

    synchronized List<RealmObject> objects(Class<?> type, Realm realm) {
        return new ArrayList<>(table(type, realm));
    }

    synchronized RealmObject find(Class<?> type, Field key, Object keyValue, Realm realm) {
        for (RealmObject object : table(type, realm)) {
            if (same(get(key, object), keyValue)) {
                return object;
            }
        }
        return null;
    }

    synchronized void add(RealmObject object, Realm realm) {
        table(object.getClass(), realm).add(object);
        version++;
    }

    synchronized void remove(RealmObject object) {
        List<RealmObject> table = tables.get(object.getClass());
        if (table != null) {
            table.removeIf(stored -> stored == object);
        }
        object.deleted = true;
        version++;
    }

    synchronized void clear() {
        tables.values().forEach(table -> table.forEach(object -> object.deleted = true));
        tables.clear();
        schema.classes.values().forEach(objectSchema -> {
            objectSchema.rows.forEach(row -> row.deleted = true);
            objectSchema.rows.clear();
        });
        typedRows.clear();
        version++;
    }

    /**
     * Turns every typed object into a row of its class, described from the model's fields. The
     * typed objects are no longer valid afterwards.
     */
    synchronized void toDynamic(DynamicRealm realm) {
        if (tables.isEmpty()) {
            return;
        }
        Map<Object, DynamicRealmObject> done = new IdentityHashMap<>();
        Set<Class<?>> described = new HashSet<>();
        for (List<RealmObject> table : tables.values()) {
            for (RealmObject object : table) {
                toRow(object, realm, done, described);
            }
        }
        // In Realm, opening a DynamicRealm leaves typed objects valid. Here, every object turned
        // into a row is marked deleted.
        done.keySet().forEach(object -> ((RealmObject) object).deleted = true);
        tables.clear();
        typedRows.clear();
        version++;
    }

    private DynamicRealmObject toRow(RealmObject object, DynamicRealm realm, Map<Object, DynamicRealmObject> done,
                                     Set<Class<?>> described) {
        DynamicRealmObject row = done.get(object);
        if (row != null) {
            return row;
        }
        Class<?> type = object.getClass();
        String className = type.getSimpleName();
        if (described.add(type)) {
            RealmObjectSchema old = schema.classes.put(className, RealmObjectSchema.describe(type));
            if (old != null) {
                schema.get(className).rows.addAll(old.rows);
            }
        }
        row = new DynamicRealmObject(realm, className);
        done.put(object, row);
        schema.get(className).rows.add(row);
        for (Field field : fields(type)) {
            row.values.put(field.getName(), toRowValue(get(field, object), realm, done, described));
        }
        return row;
    }

    private Object toRowValue(Object value, DynamicRealm realm, Map<Object, DynamicRealmObject> done, Set<Class<?>> described) {
        if (value instanceof RealmObject) {
            boolean gone = ((RealmObject) value).deleted && !done.containsKey(value);
            return gone ? null : toRow((RealmObject) value, realm, done, described);
        }
        if (!(value instanceof List)) {
            return value;
        }
        RealmList<Object> list = new RealmList<>();
        for (Object element : (List<?>) value) {
            Object row = toRowValue(element, realm, done, described);
            if (row != null || element == null) {
                list.add(row);
            }
        }
        return list;
    }

    /**
     * The typed objects of a class. The first read of a class turns its rows, if any, into model
     * objects: fields are set by name, and a row's field that the model lacks, or holds in another
     * type, is skipped.
     */
    private List<RealmObject> table(Class<?> type, Realm realm) {
        List<RealmObject> table = tables.get(type);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(type, table);
            RealmObjectSchema objectSchema = schema.get(type.getSimpleName());
            if (objectSchema != null && !objectSchema.rows.isEmpty()) {
                for (DynamicRealmObject row : objectSchema.rows) {
                    toTyped(row, type, realm);
                    row.deleted = true;
                }
                objectSchema.rows.clear();
                version++;
            }
        }
        return table;
    }

    private RealmObject toTyped(DynamicRealmObject row, Class<?> type, Realm realm) {
        List<RealmObject> table = table(type, realm);
        RealmObject object = typedRows.get(row);
        if (object != null) {
            return object;
        }
        object = (RealmObject) newInstance(type);
        object.owner = realm;
        typedRows.put(row, object);
        table.add(object);
        for (Field field : fields(type)) {
            if (row.values.containsKey(field.getName())) {
                Object value = toFieldValue(row.values.get(field.getName()), field.getType(), field.getGenericType(), realm);
                if (value == null ? !field.getType().isPrimitive() : wrap(field.getType()).isInstance(value)) {
                    set(field, object, value);
                }
            }
        }
        return object;
    }

    private Object toFieldValue(Object value, Class<?> type, Type genericType, Realm realm) {
        if (value instanceof DynamicRealmObject) {
            return RealmObject.class.isAssignableFrom(type) ? toTyped((DynamicRealmObject) value, type, realm) : null;
        }
        if (value instanceof List) {
            Type element = genericType instanceof ParameterizedType
                    ? ((ParameterizedType) genericType).getActualTypeArguments()[0] : Object.class;
            Class<?> elementType = element instanceof Class ? (Class<?>) element : Object.class;
            RealmList<Object> list = new RealmList<>();
            for (Object item : (List<?>) value) {
                list.add(toFieldValue(item, elementType, elementType, realm));
            }
            return list;
        }
        return value instanceof Number ? convert((Number) value, type) : value;
    }

    /**
     * The stored fields of a model class and its superclasses: all but static, transient, synthetic
     * and @Ignore fields.
     */
    static List<Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, key -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = key; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                            && !field.isAnnotationPresent(Ignore.class)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    static Field primaryKey(Class<?> type) {
        return fields(type).stream().filter(field -> field.isAnnotationPresent(PrimaryKey.class)).findFirst().orElse(null);
    }

    static Object read(Object row, String fieldName) {
        if (row instanceof DynamicRealmObject) {
            return ((DynamicRealmObject) row).get(fieldName);
        }
        for (Field field : fields(row.getClass())) {
            if (field.getName().equals(fieldName)) {
                return get(field, row);
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + row.getClass().getSimpleName());
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException(e.toString());
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException(e.toString());
        }
    }

    static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException(type.getName() + " needs a constructor without arguments: " + e);
        }
    }

    static Class<?> wrap(Class<?> type) {
        return MethodType.methodType(type).wrap().returnType();
    }

    static Object convert(Number number, Class<?> type) {
        Class<?> boxed = wrap(type);
        return boxed == Integer.class ? (Object) number.intValue()
                : boxed == Long.class ? (Object) number.longValue()
                : boxed == Double.class ? (Object) number.doubleValue()
                : boxed == Float.class ? (Object) number.floatValue()
                : boxed == Short.class ? (Object) number.shortValue()
                : boxed == Byte.class ? (Object) number.byteValue() : number;
    }

    static boolean same(Object a, Object b) {
        return a instanceof Number && b instanceof Number ? compare(a, b) == 0 : Objects.equals(a, b);
    }

    /**
     * Nulls first; numbers by value whatever their type; strings, booleans and dates naturally.
     */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return isIntegral(a) && isIntegral(b)
                    ? Long.compare(((Number) a).longValue(), ((Number) b).longValue())
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static boolean isIntegral(Object number) {
        return number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte;
    }
}
