package common.helpers.realm

import io.realm.RealmList

/**
 * A list field that was never set reads as empty.
 */
fun <T> RealmList<T>?.fromRealmList(): List<T> = this ?: emptyList()
