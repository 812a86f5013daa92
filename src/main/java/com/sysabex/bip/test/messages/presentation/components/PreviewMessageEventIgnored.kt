/*
 * An event callback whose invoke does nothing, so every MessageEvent passed to it is discarded.
 */
package com.sysabex.bip.test.messages.presentation.components

import com.sysabex.bip.test.messages.presentation.models.MessageEvent

internal object PreviewMessageEventIgnored : (MessageEvent) -> Unit {
    override operator fun invoke(p1: MessageEvent) {
    }
}
