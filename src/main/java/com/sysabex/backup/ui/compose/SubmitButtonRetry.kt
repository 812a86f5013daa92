/*
 * Captures SubmitButton's modifier, enabled flag and click callback, so the button can be passed
 * around as a no-argument composable.
 */
package com.sysabex.backup.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class SubmitButtonRetry(
    private val modifier: Modifier,
    private val isEnable: Boolean,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SubmitButton(modifier, isEnable, onClick)
    }
}
