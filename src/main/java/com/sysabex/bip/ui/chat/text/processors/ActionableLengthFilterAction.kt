/*
 * Action that passes the processor's value to its callback's onLengthLimitReached when invoked.
 */
package com.sysabex.bip.ui.chat.text.processors

internal class ActionableLengthFilterAction(private val processor: MaxLengthEditTextProcessor) :
    () -> Unit {
    override fun invoke() {
        processor.callback.onLengthLimitReached(processor.value)
    }
}
