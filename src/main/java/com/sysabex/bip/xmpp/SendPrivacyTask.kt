/*
 * Wraps the privacy setting in a StoryPrivacyExtension before handing it to the shared privacy
 * sender.
 */
package com.sysabex.bip.xmpp

import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.xmpp.StoryPrivacy
import com.sysabex.bip.stories.xmpp.StoryPrivacyExtension

/** Sends [storyPrivacy] and returns the resulting privacy setting. */
internal class SendPrivacyTask(
    private val storyPrivacy: StoryPrivacy,
    private val sender: StoryPrivacySenderImpl
) {
    suspend operator fun invoke(): StoryPrivacy {
        // Logs only the setting's name and item count, not the items themselves.
        AppLogger.debug("StoryPrivacySenderImpl", "Send: ${storyPrivacy.name}, ${storyPrivacy.items.size} items")
        return sender.sendMesssage(StoryPrivacyExtension(storyPrivacy))
    }
}
