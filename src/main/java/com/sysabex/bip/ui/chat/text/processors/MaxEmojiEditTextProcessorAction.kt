/*
 * Action that passes the processor's value to its callback's onEmojiLimitReached when invoked.
 */
package com.sysabex.bip.ui.chat.text.processors

internal class MaxEmojiEditTextProcessorAction(private val processor: MaxEmojiEditTextProcessor) :
    () -> Unit {

    override fun invoke() {
        processor.callback.onEmojiLimitReached(processor.value)
    }
}
