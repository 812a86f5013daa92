/*
 * Creates a new default GroupChatColorLibrary on every invoke.
 */
package com.sysabex.bip.ui.chat

internal object GroupChatColorLibraryInstanceFactory : () -> GroupChatColorLibrary {
    override fun invoke(): GroupChatColorLibrary {
        return GroupChatColorLibrary()
    }
}
