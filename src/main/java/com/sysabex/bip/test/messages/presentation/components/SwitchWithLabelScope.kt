/*
 * Captures a label, a checked value and a change callback, and when invoked during composition
 * passes all three, in that order, to SwitchWithLabel.
 */
package com.sysabex.bip.test.messages.presentation.components

import androidx.compose.runtime.Composable

internal class SwitchWithLabelScope(
    private val label: String,
    private val checked: Boolean,
    private val onCheckedChange: ((Boolean) -> Unit),
) {
    @Composable
    operator fun invoke() {
        SwitchWithLabel(
            label,
            checked,
            onCheckedChange
        )
    }
}
