/*
 * Zero-argument handler that sends AudioSubmitAction.Record through the captured callback on every
 * invocation and does nothing else.
 */
package com.sysabex.bip.test.messages.presentation

import com.sysabex.bip.test.messages.presentation.models.AudioSubmitAction
import com.sysabex.bip.test.messages.presentation.models.MessageEvent

private class TestMessageViewRecordAction(
    @Suppress("LocalVariableName") private val submitAction: (MessageEvent) -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        submitAction(AudioSubmitAction.Record)
    }
}
