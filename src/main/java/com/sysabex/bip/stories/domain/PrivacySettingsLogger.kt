/*
 * Logs each received privacy settings value at error level under the given tag, and can be passed
 * wherever a StoryPrivacy callback is expected.
 */
package com.sysabex.bip.stories.domain

import com.sysabex.bip.logger.AppLogger
import com.sysabex.bip.stories.xmpp.StoryPrivacy

class PrivacySettingsLogger(
    private val debugTag: String
) : (StoryPrivacy) -> kotlin.Unit {
    override fun invoke(p1: StoryPrivacy) {
        val tag = debugTag
        AppLogger.e(tag, "getPrivacySettings, onNext: $p1")
    }
}
