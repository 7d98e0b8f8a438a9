/*
 * Null-returning list accessors callable as static methods from Java: an empty list, or an index
 * outside it, gives null instead of throwing.
 */
package core.helpers.base

object RealmResultsHelper {

    @JvmStatic
    fun <T> firstItem(items: List<T>): T? = items.firstOrNull()

    @JvmStatic
    fun <T> lastItem(items: List<T>): T? = items.lastOrNull()

    @JvmStatic
    fun isNullOrEmpty(items: List<*>?): Boolean = items.isNullOrEmpty()

    /**
     * Null for an index outside the list.
     */
    @JvmStatic
    fun <T> itemAt(items: List<T>, index: Int): T? = items.getOrNull(index)
}
