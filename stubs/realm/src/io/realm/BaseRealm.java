// Stand-in for Realm Java's io.realm.BaseRealm, written for this app's callers. An instance is a light
// handle: it finds its configuration's store by name on every call, so all instances share the data.
package io.realm;

import java.io.Closeable;

public abstract class BaseRealm implements Closeable {

    final RealmConfiguration configuration;

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    abstract InMemoryStore store();

    /**
     * Takes the store's write lock, so a writer on another thread waits as it would on Realm's.
     */
    public void beginTransaction() {
        InMemoryStore store = store();
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.writeLock.lock();
    }

    public void commitTransaction() {
        InMemoryStore store = store();
        checkInTransaction();
        store.changed();
        store.writeLock.unlock();
    }

    /**
     * Nothing to release: the data stays in memory for the life of the process.
     */
    @Override
    public void close() {
    }

    void checkInTransaction() {
        if (!store().writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
