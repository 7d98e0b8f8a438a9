// Stand-in for Realm Java's io.realm.RealmObject, written for this app's callers. A managed object is
// the very instance that the in-memory store keeps; owner is the Realm that stored or read it.
package io.realm;

public abstract class RealmObject implements RealmModel {

    transient BaseRealm owner;
    transient boolean deleted;

    public final void deleteFromRealm() {
        if (owner == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        if (deleted) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        owner.checkInTransaction();
        owner.store().remove(this);
    }

    /**
     * Null for an unmanaged object.
     */
    public Realm getRealm() {
        return owner instanceof Realm ? (Realm) owner : null;
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return object instanceof RealmObject && ((RealmObject) object).owner != null;
    }

    /**
     * Unmanaged objects are always valid; managed ones until they are deleted.
     */
    public static <E extends RealmModel> boolean isValid(E object) {
        return !(object instanceof RealmObject) || !((RealmObject) object).deleted;
    }
}
