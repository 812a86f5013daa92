package com.sysabex.biputil

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects the flow while the fragment's view is started, handing each value to [block]. */
fun <T> Fragment.observeFlow(flow: Flow<T>, block: (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { block(it) }
        }
    }
}

/**
 * Collects a flow for a screen: while the owner is at least STARTED each value goes to the action (collection
 * stops when it stops and starts again when it starts again), and it all ends when the owner is destroyed.
 */
object FlowObserver {

    @JvmStatic
    fun <T> observe(owner: LifecycleOwner, flow: Flow<T>, action: suspend (T) -> Unit): Job =
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { action(it) }
            }
        }
}

/** [FlowObserver.observe] under the name the call detail screen calls. */
fun <T> flowObserver(owner: LifecycleOwner, flow: Flow<T>, action: suspend (T) -> Unit): Job =
    FlowObserver.observe(owner, flow, action)

/** [FlowObserver.observe] under the name the sticker settings call. */
fun <T> collectWithObserver(owner: LifecycleOwner, flow: Flow<T>, action: suspend (T) -> Unit): Job =
    FlowObserver.observe(owner, flow, action)
