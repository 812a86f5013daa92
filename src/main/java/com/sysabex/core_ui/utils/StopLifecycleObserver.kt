/*
 * Observer whose onStop throws NullPointerException, so stopping any owner it observes throws.
 */
package com.sysabex.core_ui.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class StopLifecycleObserver : DefaultLifecycleObserver {

    override fun onStop(owner: LifecycleOwner) {
        throw NullPointerException()
    }

}
