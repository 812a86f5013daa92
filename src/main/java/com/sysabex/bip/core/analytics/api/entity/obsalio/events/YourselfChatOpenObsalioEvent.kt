package com.sysabex.bip.core.analytics.api.entity.obsalio.events

import com.obsalio.ObsalioEvent

/** Sent when the chat with yourself opens; it carries no fields. */
class YourselfChatOpenObsalioEvent : ObsalioEvent() {
    override fun eventCode(): String = "YourselfChatOpen"
}
