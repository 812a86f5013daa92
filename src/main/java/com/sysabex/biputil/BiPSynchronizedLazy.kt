/*
 * Holds a value built once by initializer under double-checked locking. reset can clear the value
 * so that the next read builds it again.
 */
package com.sysabex.biputil

import java.io.Serializable

import common.ResettableLazy
import common.UninitializedValue

class BiPSynchronizedLazy<out T>(
    private val initializer: () -> T,
    lock: Any? = null
) : ResettableLazy<T>, Serializable {
    @Volatile
    private var internalValue: Any? = UninitializedValue

    /**
     * With no lock given, the instance itself is the monitor.
     */
    private val lock = lock ?: this

    override val value: T
        get() {
            // The volatile fast path skips locking once a value is set. The second read inside
            // synchronized stops two threads from both running initializer.
            val v1 = internalValue
            @Suppress("UNCHECKED_CAST")
            if (v1 !== UninitializedValue) return v1 as T

            return synchronized(lock) {
                val v2 = internalValue
                @Suppress("UNCHECKED_CAST")
                if (v2 !== UninitializedValue) v2 as T
                else {
                    // If initializer throws, nothing is stored and the next read retries.
                    val typedValue = initializer()
                    internalValue = typedValue
                    typedValue
                }
            }
        }

    override fun isInitialized() = internalValue !== UninitializedValue

    /**
     * Reset internal value to uninitialized state and call initializer next time [value] is called.
     */
    override fun reset() {
        this.internalValue = UninitializedValue
    }

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    companion object
}
