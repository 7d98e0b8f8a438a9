package com.ralvenix.fwl.cache

import com.ralvenix.fwl.dal.http.ApiClientFactory
import com.ralvenix.fwl.utils.RealmConfigProvider
import io.realm.DynamicRealmObject
import io.realm.d0
import io.realm.f0
import io.realm.x

abstract class RealmStore {
    /**
     * Each store instance creates its own API client when it is constructed.
     */
    private val apiClient = ApiClientFactory().createApiService()

    protected fun getApiClient() = apiClient

    companion object {
        /**
         * The Realm opens once, on the first getRealm call, and is shared by every store.
         */
        private val realmLazy = lazy {
            val config = RealmConfigProvider().buildConfig(19L)
            x.Y0(config)
            val realm = x.M0()
            realm.C(true)
            realm
        }
        @JvmStatic
        protected fun getRealm() = realmLazy.value

        //region Object operations, must not be used directly. Must be called only if realm is in a transaction.
        private fun <T : d0> commitChange(changer: kotlin.Function1<T, Unit>, obj: T, realm: x) {
            // changer runs before getRealm().X0, which therefore receives the already modified
            // object.
            changer(obj)
            getRealm().X0(obj)
        }

    private fun deleteAllIn(realm : x) {
      realm.g()
    }

    private fun <T : f0> deleteObject(obj: T, realm: x) {
      obj.deleteFromRealm()
    }

    private fun <T : f0> deleteObjectsIn(objects: List<T>, realm: x) {
      objects.forEach { obj ->
        obj.deleteFromRealm()
      }
    }

    private fun <T : f0> saveObject(obj: T, realm: x) {
      realm.X0(obj)
    }

    private fun <T : f0> saveObjectsIn(objects: List<T>, realm: x) {
      objects.forEach { obj ->
        realm.X0(obj)
      }
    }
        //endregion
    }

    /**
     * The lock is this store instance, so calls on different stores do not exclude each other.
     */
    @Synchronized
    fun <T: d0> update(obj: T, changer: kotlin.Function1<T, Unit>) {
        updateFromProvider(changer, { obj })
    }

    /**
     * When the provider returns null, no transaction is started.
     */
    protected fun <T: d0> updateFromProvider(changer: kotlin.Function1<T, Unit>, provider: () -> T?) {
        provider()?.let { obj ->
            getRealm().C0 { realm ->
                commitChange(changer, obj, realm)
            }
        }
    }

    @Synchronized
    fun deleteAll() = getRealm().C0 { realm -> deleteAllIn(realm) }

    @Synchronized
    fun <T: f0> delete(obj: T) = getRealm().C0 { realm -> deleteObject(obj, realm) }

    @Synchronized
    fun deleteObjects(objects: List<f0>) = getRealm().C0 { realm -> deleteObjectsIn(objects, realm) }

    @Synchronized
    fun execute(transaction: x.a_2) = getRealm().C0(transaction)

    @Synchronized
    fun <T: f0> save(obj: T) = getRealm().C0 { realm -> saveObject(obj, realm) }

    @Synchronized
    fun saveAll(objects: List<f0>) = getRealm().C0 { realm -> saveObjectsIn(objects, realm) }

    /**
     * Null stays null, and unmanaged, invalid or dynamic objects come back unchanged.
     */
    fun <E : d0> detach(o: E?): E? = o?.let {
        if (f0.isManaged(it) && f0.isValid(it) && it !is DynamicRealmObject)
            getRealm().U(it)
        else
            it
    }
}
