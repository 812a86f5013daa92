package com.sysabex.biputil

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow

/** Collects [flow] into [block] while the fragment's view is started. */
fun <T> collectWithLifecycle(fragment: Fragment, flow: Flow<T>, block: (T) -> Unit) = FlowObserver.observe(fragment.viewLifecycleOwner, flow) { block(it) }

/** The same, for the fragment's own flows (collected while its view is there). */
@JvmName("collectFragmentFlow")
fun <T> Fragment.collectWithLifecycle(flow: Flow<T>, block: (T) -> Unit) = collectWithLifecycle(this, flow, block)

/** Collects [flow] while the fragment's view is there, handing each value to [block]. */
fun <T> Fragment.collectInLifecycle(flow: Flow<T>, block: (T) -> Unit) = collectWithLifecycle(this, flow, block)

/** [collectInLifecycle] under the name other screens use. */
fun <T> Fragment.collectIn(flow: Flow<T>, block: (T) -> Unit) = collectWithLifecycle(this, flow, block)

/** [collectWithLifecycle] under the name the chat import screen calls. */
fun <T> Fragment.collectFlow(flow: Flow<T>, block: (T) -> Unit) = collectWithLifecycle(this, flow, block)

/** The same, under the name the story privacy list uses. */
fun <T> observeInViewLifecycle(fragment: Fragment, flow: Flow<T>, block: (T) -> Unit) = collectWithLifecycle(fragment, flow, block)
