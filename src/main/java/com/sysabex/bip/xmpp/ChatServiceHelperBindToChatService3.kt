/*
 * Logs that the chat service is already started, then disconnects the helper's current chatService
 * with that text. The Optional argument is ignored, and a null chatService is simply skipped.
 */
package com.sysabex.bip.xmpp

import com.google.common.base.Optional
import com.sysabex.bip.logger.AppLogger
import kotlin.jvm.internal.Lambda

internal class ChatServiceHelperBindToChatService3(val helper: ChatServiceHelper) :
    Lambda<Unit>(1), Function1<Optional<ChatService>, Unit> {
  override fun invoke(optional: Optional<ChatService>) {
    AppLogger.debug("ChatServiceHelper", "Chat service already started")
    helper.chatService?.disconnect("Chat service already started")
  }
}
