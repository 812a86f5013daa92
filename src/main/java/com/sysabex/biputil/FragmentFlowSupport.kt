package com.sysabex.biputil

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.Flow

/** Runs [action] on each value of [flow] while the fragment's view is started (collection stops with the view). */
fun <T> Fragment.collectWithFlowObserver(flow: Flow<T>, action: suspend (T) -> Unit) {
    FlowObserver.observe(viewLifecycleOwner, flow, action)
}

/** The fragment's own view model, made by the factory [factoryProducer] gives (read when the model is first made). */
inline fun <reified VM : ViewModel> Fragment.assistedViewModel(noinline factoryProducer: () -> ViewModelProvider.Factory): Lazy<VM> =
    createViewModelLazy(VM::class, { viewModelStore }, factoryProducer = factoryProducer)
