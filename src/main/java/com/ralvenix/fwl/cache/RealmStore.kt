/*
 * Base class for stores that keep Realm objects in one Realm instance shared by every subclass.
 * The companion lazily opens that instance on the first getRealm call and returns the same one
 * afterwards. Each public write opens a transaction on it and runs a private helper inside the
 * block. Public mutators are @Synchronized on the store instance, so calls on one store never
 * overlap, while separate store instances hold separate locks.
 */
package com.ralvenix.fwl.cache

import com.ralvenix.fwl.dal.http.ApiClientFactory
import com.ralvenix.fwl.utils.RealmConfigProvider
import io.realm.DynamicRealmObject
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmObject

abstract class RealmStore {
    /**
     * Each store instance builds its own API service when it is constructed.
     */
    protected val apiClient = ApiClientFactory().createApiService()

    companion object {
        // Runs once: it builds the configuration, makes it the default and opens the default
        // instance with auto-refresh on, so every later getRealm call returns that same cached
        // instance.
        private val realmLazy = lazy {
            val config = RealmConfigProvider().buildConfig(19L)
            Realm.setDefaultConfiguration(config)
            val realm = Realm.getDefaultInstance()
            realm.setAutoRefresh(true)
            realm
        }
        @JvmStatic
        protected fun getRealm() = realmLazy.value

        //region Object operations, must not be used directly. Must be called only if realm is in a transaction.
        private fun <T : RealmModel> commitChange(changer: kotlin.Function1<T, Unit>, obj: T, realm: Realm) {
            // changer runs before getRealm().copyToRealmOrUpdate, which therefore receives the already modified
            // object.
            changer(obj)
            getRealm().copyToRealmOrUpdate(obj)
        }

    private fun deleteAllIn(realm : Realm) {
      realm.deleteAll()
    }

    private fun <T : RealmObject> deleteObject(obj: T, realm: Realm) {
      obj.deleteFromRealm()
    }

    // Deletes the objects one by one in list order; an empty list leaves the transaction with no
    // changes.
    private fun <T : RealmObject> deleteObjectsIn(objects: List<T>, realm: Realm) {
      objects.forEach { obj ->
        obj.deleteFromRealm()
      }
    }

    private fun <T : RealmObject> saveObject(obj: T, realm: Realm) {
      realm.copyToRealmOrUpdate(obj)
    }

    // Each object is inserted, or overwrites the stored object with the same primary key.
    private fun <T : RealmObject> saveObjectsIn(objects: List<T>, realm: Realm) {
      objects.forEach { obj ->
        realm.copyToRealmOrUpdate(obj)
      }
    }
        //endregion
    }

    @Synchronized
    fun <T: RealmModel> update(obj: T, changer: kotlin.Function1<T, Unit>) {
        // The provider always returns obj, so a transaction is always opened for a non-null call.
        updateFromProvider(changer, { obj })
    }

    /**
     * A null provider result skips the transaction, and changer is not run. This method is not
     * synchronized itself, so only calls made through update hold the store lock.
     */
    protected fun <T: RealmModel> updateFromProvider(changer: kotlin.Function1<T, Unit>, provider: () -> T?) {
        provider()?.let { obj ->
            getRealm().executeTransaction { realm ->
                commitChange(changer, obj, realm)
            }
        }
    }

    @Synchronized
    fun deleteAll() = getRealm().executeTransaction { realm -> deleteAllIn(realm) }

    @Synchronized
    fun <T: RealmObject> delete(obj: T) = getRealm().executeTransaction { realm -> deleteObject(obj, realm) }

    @Synchronized
    fun deleteObjects(objects: List<RealmObject>) = getRealm().executeTransaction { realm -> deleteObjectsIn(objects, realm) }

    /**
     * Runs a caller-supplied transaction under the same store lock as the other writes.
     */
    @Synchronized
    fun execute(transaction: Realm.Transaction) = getRealm().executeTransaction(transaction)

    @Synchronized
    fun <T: RealmObject> save(obj: T) = getRealm().executeTransaction { realm -> saveObject(obj, realm) }

    @Synchronized
    fun saveAll(objects: List<RealmObject>) = getRealm().executeTransaction { realm -> saveObjectsIn(objects, realm) }

    /**
     * Returns an unmanaged copy only when the object is managed, still valid and not dynamic.
     * Otherwise it returns the argument unchanged, and null gives null.
     */
    fun <E : RealmModel> detach(o: E?): E? = o?.let {
        if (RealmObject.isManaged(it) && RealmObject.isValid(it) && it !is DynamicRealmObject)
            getRealm().copyFromRealm(it)
        else
            it
    }
}
