package com.sysabex.biputil

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * An activity-result launcher tied to a screen's life: [register] (before the screen starts) registers the
 * contract from [createForwardRequest] on the screen (an activity or fragment) and drops it when the screen ends.
 */
abstract class LifecycleAwareActivityResultLauncher<I, O> {
    protected lateinit var _launcher: ActivityResultLauncher<I>

    abstract fun createForwardRequest(): ActivityResultContract<I, O>

    fun register(lifecycleOwner: LifecycleOwner, onResult: (O) -> Unit) {
        val launcher = (lifecycleOwner as ActivityResultCaller).registerForActivityResult(createForwardRequest()) { onResult(it) }
        _launcher = launcher
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = launcher.unregister()
        })
    }
}
