package com.ralvenix.fwl.common

/**
 * Holds the one instance of a class, created on first use.
 */
open class SingletonHolder<T>(creator: () -> T) {

    @get:JvmName("instance")
    val instance: T by lazy(creator)

    fun getInstance(): T = instance
}
