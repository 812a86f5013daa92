/*
 * Computes a value once on first read and caches it until reset puts the field back to the
 * sentinel, using a volatile field with double-checked locking. Reads after initialization skip
 * the lock, while concurrent first readers wait on the lock so only one of them runs the
 * initializer.
 */
package com.sysabex.bip.util.extensions

import common.ResettableLazy
import common.UninitializedValue
import java.io.Serializable

class BiPSynchronizedLazy<T>(
    private val initializer: () -> T,
    lockOverride: Any? = null,
) : ResettableLazy<T>, Serializable {

    /**
     * Uses the instance itself as the monitor when no lock is passed in.
     */
    private val lock: Any = lockOverride ?: this

    @Volatile
    private var internalValue: Any? = UninitializedValue

    override val value: T
        get() {
            val first = internalValue
            if (first !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return first as T
            }
            synchronized(lock) {
                // Re-read under the lock so that a thread which waited here returns the value
                // already stored instead of running the initializer again.
                val second = internalValue
                if (second === UninitializedValue) {
                    val newValue = initializer()
                    internalValue = newValue
                    return newValue
                }
                @Suppress("UNCHECKED_CAST")
                return second as T
            }
        }

    override fun isInitialized(): Boolean = internalValue !== UninitializedValue

    override fun reset() {
        internalValue = UninitializedValue
    }

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    companion object
}
