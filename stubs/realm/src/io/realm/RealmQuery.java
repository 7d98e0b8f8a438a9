// Stand-in for Realm Java's io.realm.RealmQuery, written for this app's callers: filters and sorts the
// stored objects, reading their fields by name.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Unlike Realm, this stub offers only String and Long equalTo, between and sort, with no or(),
 * grouping or other conditions.
 */
public class RealmQuery<E> {

    private final BaseRealm realm;
    private final Supplier<List<E>> source;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(BaseRealm realm, Supplier<List<E>> source) {
        this.realm = realm;
        this.source = source;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    /**
     * Both bounds are inclusive.
     */
    public RealmQuery<E> between(String fieldName, long from, long to) {
        conditions.add(row -> {
            Object value = InMemoryStore.read(row, fieldName);
            return value != null && InMemoryStore.compare(value, from) >= 0 && InMemoryStore.compare(value, to) <= 0;
        });
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        conditions.add(row -> InMemoryStore.same(InMemoryStore.read(row, fieldName), value));
        return this;
    }

    /**
     * Package-private here, unlike Realm, whose sort(String, Sort) on RealmQuery is public.
     */
    RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Comparator<Object> byField = (a, b) ->
                InMemoryStore.compare(InMemoryStore.read(a, fieldName), InMemoryStore.read(b, fieldName));
        order = sortOrder == Sort.DESCENDING ? byField.reversed() : byField;
        return this;
    }

    RealmQuery<E> copy() {
        RealmQuery<E> copy = new RealmQuery<>(realm, source);
        copy.conditions.addAll(conditions);
        copy.order = order;
        return copy;
    }

    long version() {
        return realm.store().version;
    }

    /**
     * List.sort is stable, so rows with equal keys keep their stored order.
     */
    List<E> run() {
        List<E> found = new ArrayList<>();
        for (E row : source.get()) {
            if (conditions.stream().allMatch(condition -> condition.test(row))) {
                found.add(row);
            }
        }
        if (order != null) {
            found.sort(order);
        }
        return found;
    }
}
