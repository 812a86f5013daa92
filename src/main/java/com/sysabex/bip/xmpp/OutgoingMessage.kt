package com.sysabex.bip.xmpp

/**
 * A message handed to MessagingPresenter.enqueueMessage / sendMessageSync. Callers pass all 28 values by
 * position (StoryLikeMessageSender, StoryReplyMessageSender). The names of type, context, body, secretTimeout,
 * replyXml, originInfo, repliedMessageType and repliedPid come from those call sites; positions 5 and 6 carry a
 * location message's latitude and longitude (the emergency screen's location message, which names this class
 * ChatMessage). The other positions are named by their place, as no caller shows their meaning; they are kept as
 * given. The packet id is set apart from them (OutgoingMessageBuilder); without one the presenter gives the
 * message a fresh id.
 */
class OutgoingMessage(
    @JvmField val type: Int,
    @JvmField val context: Int,
    @JvmField val body: String?,
    @JvmField val secretTimeout: Int,
    @JvmField val extraA: String?,
    @JvmField val extraB: Any?,
    @JvmField val arg7: Long,
    @JvmField val replyXml: String?,
    @JvmField val arg9: Any?,
    @JvmField val arg10: Any?,
    @JvmField val arg11: Boolean,
    @JvmField val arg12: Any?,
    @JvmField val arg13: Int,
    @JvmField val arg14: Any?,
    @JvmField val originInfo: Any?,
    @JvmField val arg16: Any?,
    @JvmField val arg17: Any?,
    @JvmField val arg18: Int,
    @JvmField val arg19: Boolean,
    @JvmField val repliedMessageType: Any?,
    @JvmField val repliedPid: String?,
    @JvmField val arg22: Float,
    @JvmField val arg23: Any?,
    @JvmField val arg24: Any?,
    @JvmField val arg25: Any?,
    @JvmField val arg26: Any?,
    @JvmField val arg27: Any?,
    @JvmField val arg28: Any?,
) {
    /** The message's packet id (null until one is given). */
    @JvmField
    var packetId: String? = null
}

/** The same message under the name the emergency screen builds its location message with. */
typealias ChatMessage = OutgoingMessage
