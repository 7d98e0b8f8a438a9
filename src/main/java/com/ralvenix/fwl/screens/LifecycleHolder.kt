/*
 * A standalone LifecycleOwner whose registry stays INITIALIZED until some caller moves its state.
 */
package com.ralvenix.fwl.screens

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class LifecycleHolder : LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    override fun getLifecycle(): LifecycleRegistry {
        return lifecycleRegistry
    }
}
