/*
 * On any Throwable, disconnects the helper's existing chatService with a timed-out message if one
 * is set, then starts the chat service again using the stored context and tag. The error itself is
 * never inspected, so every failure takes this same path.
 */
package com.sysabex.bip.xmpp

import android.content.Context
import com.sysabex.bip.logger.AppLogger
import kotlin.jvm.internal.Lambda

internal class ChatServiceHelperBindToChatService4(
    private val helper: ChatServiceHelper,
    private val context: Context,
    private val tag: String
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
  override fun invoke(e: Throwable) {
    if (helper.chatService != null) {
      AppLogger.debug("ChatServiceHelper", "Chat service already connected but timed out")
      helper.chatService?.disconnect("Chat service already connected but timed out")
    }
    // Runs whether or not a service was present, so the restart happens even when nothing was
    // disconnected.
    helper.startChatService(context, tag)
  }
}
