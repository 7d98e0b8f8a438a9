// Stand-in for Realm Java's io.realm.RealmList, written for this app's callers: a plain list that the
// in-memory store copies element by element.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
