/*
 * Wraps clickable so onClick fires only when more than debounceInterval milliseconds have passed
 * since the last accepted click, with that time kept across recompositions.
 */
package com.sysabex.biputil.compose.ui

import androidx.compose.foundation.clickable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

fun Modifier.debounceClickable(debounceInterval: Long, onClick: () -> Unit): Modifier = composed {
    var lastClickTime by remember { mutableLongStateOf(0L) }

    Modifier.clickable {
        val currentTime = System.currentTimeMillis()

        // With 500: a click at 1000 passes, 1400 is dropped (gap 400) and 1600 passes.
        if (currentTime - lastClickTime > debounceInterval) {
            lastClickTime = currentTime
            onClick()
        }
    }
}
