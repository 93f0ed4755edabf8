/*
 * Property delegates whose cached values can be dropped together. Each ResettableLazy registers
 * with its manager when it is built, and the manager's reset() replaces every registered holder
 * with a new Lazy.
 */
package com.ralvevex.app12931.util

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Keeps the lazy properties created with it; reset() makes each compute its value again on the
 * next read.
 */
class ResettableLazyManager {
    private val lazies = mutableListOf<ResettableLazy<*>>()

    internal fun register(lazy: ResettableLazy<*>) {
        synchronized(lazies) { lazies.add(lazy) }
    }

    fun reset() {
        synchronized(lazies) { lazies.forEach { it.reset() } }
    }
}

class ResettableLazy<T>(manager: ResettableLazyManager, private val init: () -> T) : ReadOnlyProperty<Any?, T> {
    /**
     * Volatile so that a holder replaced by reset() on one thread is seen by reads on other
     * threads.
     */
    @Volatile
    private var holder: Lazy<T> = lazy(init)

    init {
        manager.register(this)
    }

    fun reset() {
        holder = lazy(init)
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = holder.value
}

fun <T> resettableLazy(manager: ResettableLazyManager, init: () -> T): ResettableLazy<T> = ResettableLazy(manager, init)

@JvmName("resettableLazyOf")
fun <T> ResettableLazyManager.resettableLazy(init: () -> T): ResettableLazy<T> = ResettableLazy(this, init)
