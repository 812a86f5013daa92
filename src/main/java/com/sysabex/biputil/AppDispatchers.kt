package com.sysabex.biputil

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the app's view models and workers run on, handed in so a test can hand in others:
 * io (and background) for disk and network, default for computation, main for the UI.
 */
@Singleton
open class AppDispatchers @Inject constructor() {
    open val io: CoroutineDispatcher = Dispatchers.IO
    open val background: CoroutineDispatcher get() = io
    open val default: CoroutineDispatcher = Dispatchers.Default
    open val defaultDispatcher: CoroutineDispatcher get() = default
    open val main: CoroutineDispatcher = Dispatchers.Main
}
