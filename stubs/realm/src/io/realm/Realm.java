// Stand-in for Realm Java's io.realm.Realm, written for this app's callers (Realm's native core can't
// run on this host). Objects live in memory for the life of the process, shared by every instance of
// the same configuration; @PrimaryKey decides between insert and update.
package io.realm;

import io.realm.exceptions.RealmException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm extends BaseRealm {

    private static RealmConfiguration defaultConfiguration;

    /**
     * Opening runs the configuration's migration when the store has an older schema version.
     */
    private Realm(RealmConfiguration configuration) {
        super(configuration);
        store();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Set a default configuration with Realm.setDefaultConfiguration() first");
        }
        return new Realm(defaultConfiguration);
    }

    /**
     * Drops the configuration's store, even while instances are open: they see an empty store of
     * their own schema version on their next call, and the objects read before are no longer valid.
     */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        return InMemoryStore.delete(configuration);
    }

    @Override
    InMemoryStore store() {
        return InMemoryStore.open(configuration, true);
    }

    /**
     * Every instance always sees the latest data, so there is nothing to refresh.
     */
    public void setAutoRefresh(boolean autoRefresh) {
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        InMemoryStore store = store();
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } finally {
            // A failed transaction ends here; its changes are not rolled back.
            if (store.writeLock.isHeldByCurrentThread()) {
                store.writeLock.unlock();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, () -> (List<E>) store().objects(clazz, this));
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return copy(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        Map<Object, RealmObject> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(copy(object, false, done));
        }
        return copies;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return copy(object, true, new IdentityHashMap<>());
    }

    public void insertOrUpdate(RealmModel object) {
        copy(object, true, new IdentityHashMap<>());
    }

    /**
     * A deep, detached copy; objects shared inside the graph stay shared in the copy.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        if (!RealmObject.isManaged(realmObject) || !RealmObject.isValid(realmObject)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return (E) detach(realmObject, new IdentityHashMap<>());
    }

    public void deleteAll() {
        checkInTransaction();
        store().clear();
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E copy(E object, boolean update, Map<Object, RealmObject> done) {
        if (!(object instanceof RealmObject) || ((RealmObject) object).deleted) {
            throw new IllegalArgumentException("Only valid RealmObject instances can be copied into Realm: " + object);
        }
        checkInTransaction();
        return (E) manage((RealmObject) object, update, done);
    }

    /**
     * An object of this store is kept and only its links are managed. Any other object is copied
     * into the stored object of its primary key (an update, or RealmException without update) or
     * into a new stored object. Links to deleted objects are dropped.
     */
    private RealmObject manage(RealmObject object, boolean update, Map<Object, RealmObject> done) {
        if (object.deleted) {
            return null;
        }
        RealmObject target = done.get(object);
        if (target != null) {
            return target;
        }
        Class<?> type = object.getClass();
        if (object.owner != null && object.owner.configuration.name.equals(configuration.name)) {
            target = object;
        } else {
            InMemoryStore store = store();
            Field key = InMemoryStore.primaryKey(type);
            if (key != null) {
                Object keyValue = InMemoryStore.get(key, object);
                target = store.find(type, key, keyValue, this);
                if (target != null && !update) {
                    throw new RealmException("Primary key value already exists: " + keyValue + " in " + type.getSimpleName());
                }
            }
            if (target == null) {
                target = (RealmObject) InMemoryStore.newInstance(type);
                target.owner = this;
                store.add(target, this);
            }
        }
        done.put(object, target);
        for (Field field : InMemoryStore.fields(type)) {
            InMemoryStore.set(field, target, manageValue(InMemoryStore.get(field, object), update, done));
        }
        return target;
    }

    private Object manageValue(Object value, boolean update, Map<Object, RealmObject> done) {
        if (value instanceof RealmObject) {
            return manage((RealmObject) value, update, done);
        }
        if (!(value instanceof List)) {
            return value;
        }
        RealmList<Object> list = new RealmList<>();
        for (Object element : (List<?>) value) {
            Object managed = manageValue(element, update, done);
            if (managed != null || element == null) {
                list.add(managed);
            }
        }
        return list;
    }

    private static Object detach(Object value, Map<Object, Object> done) {
        if (value instanceof List) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (List<?>) value) {
                Object copy = detach(element, done);
                if (copy != null || element == null) {
                    list.add(copy);
                }
            }
            return list;
        }
        if (!(value instanceof RealmObject)) {
            return value;
        }
        if (((RealmObject) value).deleted) {
            return null;
        }
        Object copy = done.get(value);
        if (copy == null) {
            copy = InMemoryStore.newInstance(value.getClass());
            done.put(value, copy);
            for (Field field : InMemoryStore.fields(value.getClass())) {
                InMemoryStore.set(field, copy, detach(InMemoryStore.get(field, value), done));
            }
        }
        return copy;
    }

    public interface Transaction {

        void execute(Realm realm);
    }
}
