package common.helpers.base

import java.util.concurrent.CopyOnWriteArraySet

object SetFactory {

    /**
     * For listener sets: a listener may remove itself while the set is being walked.
     */
    @JvmStatic
    fun <T> newSet(): MutableSet<T> = CopyOnWriteArraySet()
}
