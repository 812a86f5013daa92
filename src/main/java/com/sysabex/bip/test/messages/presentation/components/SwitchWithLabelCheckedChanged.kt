/*
 * Passes each checked value unchanged to the wrapped onCheckedChange callback and adds no logic of
 * its own.
 */
package com.sysabex.bip.test.messages.presentation.components

internal class SwitchWithLabelCheckedChanged(
    private val onCheckedChange: ((Boolean) -> Unit),
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        onCheckedChange(p1)
    }
}
