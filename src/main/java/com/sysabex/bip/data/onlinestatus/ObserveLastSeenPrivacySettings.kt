/*
 * Singleton callable taking a LastSeenPrivacySettingsIq; its invoke body is empty, so calls have
 * no effect.
 */
package com.sysabex.bip.data.onlinestatus

import com.sysabex.bip.xmpp.client.smack.iq.LastSeenPrivacySettingsIq

internal object ObserveLastSeenPrivacySettings : (LastSeenPrivacySettingsIq) -> Unit {
    override fun invoke(s: LastSeenPrivacySettingsIq) {
    }
}
