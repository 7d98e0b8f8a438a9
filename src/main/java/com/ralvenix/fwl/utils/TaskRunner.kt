package com.ralvenix.fwl.utils

import java.util.concurrent.Executors

/**
 * Runs tasks one after another on a background thread of its own.
 */
class TaskRunner {
    private val executor = Executors.newSingleThreadExecutor()

    fun execute(task: () -> Unit) {
        executor.execute(task)
    }
}
