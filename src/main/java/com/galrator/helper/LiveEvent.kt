/*
 * Delivers each value to an observer at most once, and only values set after that observer
 * subscribed. observe wraps every observer and records the wrapper. setValue marks all recorded
 * wrappers pending before passing the value to MediatorLiveData. A wrapper forwards only while
 * pending and clears the flag as it does. removeObserver accepts either the wrapper or the
 * original observer.
 */
package com.galrator.helper

import androidx.annotation.MainThread
import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 * Every observer is wrapped, and a wrapper passes a value on only if it was set
 * after the last value it delivered.
 */
class LiveEvent<T> : MediatorLiveData<T>() {
    /**
     * Holds the wrappers registered through observe, so setValue can flag them and removeObserver
     * can map an original observer back to its wrapper.
     */
    private val observers = ArraySet<ObserverWrapper<in T?>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T?>) {
        val wrapper: ObserverWrapper<in T?> = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T?>) {
        // The fast path handles a wrapper passed in directly; otherwise the loop below finds the
        // wrapper around the given observer.
        if (observers.remove<Observer<in T?>>(observer)) {
            super.removeObserver(observer)
            return
        }
        val iterator = observers.iterator()
        while (iterator.hasNext()) {
            val wrapper = iterator.next()
            if (wrapper.getObserver() == observer) {
                iterator.remove()
                super.removeObserver(wrapper)
                break
            }
        }
    }

    @MainThread
    override fun setValue(value: T) {
        // Flags must be set before super.setValue, because LiveData dispatches to active observers
        // inside that call.
        for (wrapper in observers) {
            wrapper.newValue()
        }
        super.setValue(value)
    }

    private class ObserverWrapper<T : Any?>(private val observer: Observer<T>) : Observer<T?> {
        private var pending = false
        fun getObserver(): Observer<T?>? {
            return observer as? Observer<T?>
        }

        fun newValue() {
            pending = true
        }

        /**
         * A redelivery, such as on a lifecycle restart, arrives with pending already false and is
         * dropped.
         */
        override fun onChanged(t: T?) {
            if (pending) {
                pending = false
                @Suppress("UNCHECKED_CAST")
                observer.onChanged(t as T)
            }
        }
    }
}
