/*
 * Collects tasks and runs them, in the order they were added, when the observed lifecycle stops or
 * starts, as an androidx LifecycleObserver with annotated event methods. The builder's addTask
 * puts a task only in the background list, so tasks added through it run on ON_STOP. The builder
 * fills no foreground list, so ON_START runs none of them.
 */
package com.ralvenix.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class AppLifecycleObserver private constructor(private val foregroundTasks: MutableList<Task>,
                                               private val backgroundTasks: MutableList<Task>) : LifecycleObserver {
    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        backgroundTasks.forEach {
            it.execute()
        }
    }

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        foregroundTasks.forEach {
            it.execute()
        }
    }

    class AppLifecycleObserverBuilder {
        private val foregroundTasks = arrayListOf<Task>()
        private val backgroundTasks = arrayListOf<Task>()

        fun addTask(task: Task): AppLifecycleObserverBuilder {
            backgroundTasks.add(task)
            return this
        }

        fun build() = AppLifecycleObserver(foregroundTasks, backgroundTasks)
    }
}
