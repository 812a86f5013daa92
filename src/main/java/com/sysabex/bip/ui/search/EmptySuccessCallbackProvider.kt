/*
 * Creates a fresh ConversationCallback each time it is invoked.
 */
package com.sysabex.bip.ui.search

internal class EmptySuccessCallbackProvider : () -> ConversationCallback {
    override fun invoke(): ConversationCallback = ConversationCallback()
}
