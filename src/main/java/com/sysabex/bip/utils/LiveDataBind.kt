package com.sysabex.bip.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.sysabex.bip.util.collection.CallItem

/** Hands each event's content (once, and only of type [T]) to [action] while [owner] is active. */
inline fun <reified T> LiveData<CallItem>.bind(owner: LifecycleOwner, crossinline action: (T) -> Unit) {
    observe(owner) { event -> (event?.getContentIfNotHandled() as? T)?.let { action(it) } }
}
