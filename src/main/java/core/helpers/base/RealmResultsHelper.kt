package core.helpers.base

object RealmResultsHelper {

    @JvmStatic
    fun <T> firstItem(items: List<T>): T? = items.firstOrNull()

    @JvmStatic
    fun <T> lastItem(items: List<T>): T? = items.lastOrNull()
}
