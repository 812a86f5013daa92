/*
 * Gives each value set to at most one observer. setValue raises a shared pending flag, and every
 * observer is wrapped so that only the wrapper that clears the flag first passes the value on.
 * Forever observers are kept in a map from the caller's observer to its wrapper, so removeObserver
 * can find the wrapper.
 */
package com.sysabex.bip.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/** A LiveData for one-off events: each value set is delivered once, to the first observer that sees it. */
open class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * All wrappers share this flag, so with two active observers only the one called first gets
     * each value.
     */
    private val pending = AtomicBoolean(false)

    private val foreverWrappers = HashMap<Observer<in T>, Observer<in T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    override fun observeForever(observer: Observer<in T>) {
        val wrapper = Observer<T> { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
        foreverWrappers[observer] = wrapper
        super.observeForever(wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = foreverWrappers.remove(observer)
        if (wrapper != null) super.removeObserver(wrapper) else super.removeObserver(observer)
    }

    override fun setValue(value: T?) {
        // The flag is raised before dispatch so that the wrappers called inside super.setValue
        // find it set.
        pending.set(true)
        super.setValue(value)
    }
}
