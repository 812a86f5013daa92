/*
 * Wraps a TextProcessorInfo as a predicate over any span object, delegating to its matches check.
 */
package com.sysabex.bip.ui.chat.text

import com.sysabex.bip.ui.chat.text.processors.TextProcessorInfo

internal class HasSpanPredicate(private val processorInfo: TextProcessorInfo) :
    (Any) -> Boolean {
    override fun invoke(spanInfo: Any): Boolean {
        return processorInfo.matches(spanInfo)
    }
}
