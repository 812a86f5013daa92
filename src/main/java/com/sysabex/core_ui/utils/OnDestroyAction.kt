/*
 * Runs block when the fragment's view is destroyed: repeatOnLifecycle(CREATED) suspends in
 * awaitCancellation until the view lifecycle falls below CREATED, then finally invokes block.
 */
package com.sysabex.core_ui.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.awaitCancellation

class OnDestroyAction(private val fragment: Fragment, private val block: () -> Unit) {

    suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            try {
                awaitCancellation()
            } finally {
                block()
            }
        }
    }

}
