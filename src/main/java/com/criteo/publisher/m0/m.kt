@file:JvmName("m")

package com.criteo.publisher.m0

import java.util.concurrent.ConcurrentMap

/**
 * Returns the value stored for [key]. When there is none, computes it and stores it with
 * putIfAbsent, returning whichever value ends up in the map.
 */
inline fun <K : Any, V : Any> ConcurrentMap<K, V>.getOrCompute(
    key: K,
    defaultValue: () -> V
) = get(key) ?: defaultValue().let { putIfAbsent(key, it) ?: it }

/**
 * Null-valued entries are dropped into a new map, so the cast to non-null V matches its contents.
 */
@Suppress("UNCHECKED_CAST")
fun <K, V> Map<K, V?>.filterNotNullValues() =
    filterNot { it.value == null } as Map<K, V>
