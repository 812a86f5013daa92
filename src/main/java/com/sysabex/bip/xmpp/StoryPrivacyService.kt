package com.sysabex.bip.xmpp

import com.sysabex.bip.stories.xmpp.StoryPrivacy
import com.sysabex.bip.xmpp.client.MessagingPresenter
import model.StoryPrivacyMode

/**
 * The user's story privacy on the messaging server, through the story privacy tasks ([GetCurrentPrivacyTask],
 * [SendPrivacyTask]) on the presenter's connection; the wire form is [com.sysabex.bip.stories.xmpp.StoryPrivacyExtension]'s.
 */
class StoryPrivacyService(private val presenter: MessagingPresenter) {

    /** The mode the server keeps; a refusal throws. */
    suspend fun fetchPrivacyMode(): StoryPrivacyMode =
        StoryPrivacyMode.fromServerName(GetCurrentPrivacyTask(StoryPrivacySenderImpl(presenter))().name)

    /** Sets [privacy] on the server; the setting the server then keeps comes back. A refusal throws. */
    suspend fun sendPrivacy(privacy: StoryPrivacy): StoryPrivacy = SendPrivacyTask(privacy, StoryPrivacySenderImpl(presenter))()
}
