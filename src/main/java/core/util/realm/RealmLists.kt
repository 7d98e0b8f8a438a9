/*
 * Copies a plain list's items, in order, into a new RealmList.
 */
package core.util.realm

import io.realm.RealmList

fun <T> List<T>.toRealmList(): RealmList<T> = RealmList<T>().also { it.addAll(this) }
