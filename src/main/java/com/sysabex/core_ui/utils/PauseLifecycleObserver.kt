/*
 * Observer whose onPause throws NullPointerException, so pausing any owner it observes throws.
 */
package com.sysabex.core_ui.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class PauseLifecycleObserver : DefaultLifecycleObserver {

    override fun onPause(owner: LifecycleOwner) {
        throw NullPointerException()
    }

}
