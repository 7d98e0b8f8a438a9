/*
 * Wall-clock time in epoch milliseconds, as a static method for Java callers.
 */
package core.helpers.base

object TimeHelper {

    @JvmStatic
    fun nowMillis(): Long = System.currentTimeMillis()
}
