package com.sysabex.biputil

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow

/** Collects [flow] into [block] while the fragment's view is started. */
fun <T> collectWithLifecycle(fragment: Fragment, flow: Flow<T>, block: (T) -> Unit) = FlowObserver.observe(fragment.viewLifecycleOwner, flow) { block(it) }

/** [collectWithLifecycle] under the name the chat import screen calls. */
fun <T> Fragment.collectFlow(flow: Flow<T>, block: (T) -> Unit) = collectWithLifecycle(this, flow, block)
