/*
 * Passes the StoryPrivacyType query to the privacy sender and returns whatever StoryPrivacy its
 * sendMesssage call produces.
 */
package com.sysabex.bip.xmpp

import com.sysabex.bip.stories.xmpp.StoryPrivacy
import com.sysabex.bip.stories.xmpp.StoryPrivacyType

/** Requests the current story privacy setting. */
internal class GetCurrentPrivacyTask(
    private val sender: StoryPrivacySenderImpl
) {
    suspend operator fun invoke(): StoryPrivacy {
        return sender.sendMesssage(StoryPrivacyType)
    }
}
