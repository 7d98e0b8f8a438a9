// Stand-in for Realm Java's io.realm.RealmResults, written for this app's callers: the answer of a
// query, run again whenever the store has changed since, so it stays live like Realm's.
package io.realm;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private List<E> rows;
    private long version;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /**
     * Iterates over a snapshot, so deleting the objects while looping over them is safe.
     */
    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(rows()).iterator();
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(query.copy().sort(fieldName, sortOrder));
    }

    private synchronized List<E> rows() {
        long current = query.version();
        if (rows == null || current != version) {
            rows = query.run();
            version = current;
        }
        return rows;
    }
}
