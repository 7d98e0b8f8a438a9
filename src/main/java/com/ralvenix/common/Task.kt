/*
 * Single-method unit of work that AppLifecycleObserver runs on lifecycle events.
 */
package com.ralvenix.common

interface Task {
    fun execute()
}
