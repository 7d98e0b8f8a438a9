/*
 * Passes change, result and error notifications to every listener in the set at the moment of the
 * call. Listeners join and leave only through addListener and removeListener.
 */
package com.ralvenix.fwl.events

import common.helpers.base.SetFactory
import com.ralvenix.fwl.domain.AdaptationResult

object EventBus {
    private val listeners: MutableSet<Listener> = SetFactory.newSet()

    @JvmStatic
    fun notifyError(error: Throwable) {
        // A listener that throws ends the loop, so the listeners after it miss that notification;
        // the same holds in the other two notify methods.
        for (listener in listeners) {
            listener.onError(error)
        }
    }

    @JvmStatic
    fun notifyResult(result: AdaptationResult) {
        for (listener in listeners) {
            listener.onResult(result)
        }
    }

    @JvmStatic
    fun notifyChanged() {
        for (listener in listeners) {
            listener.onChanged()
        }
    }

    @JvmStatic
    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    interface Listener {
        fun onChanged()
        fun onResult(result: AdaptationResult)
        fun onError(error: Throwable)
    }
}
