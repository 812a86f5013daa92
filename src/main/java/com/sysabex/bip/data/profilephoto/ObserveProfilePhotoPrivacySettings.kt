/*
 * Singleton callable taking PrivacySettings; invoke has an empty body, so calling it has no
 * effect.
 */
package com.sysabex.bip.data.profilephoto

import com.sysabex.bip.xmpp.client.smack.iq.PrivacySettings

internal object ObserveProfilePhotoPrivacySettings : (PrivacySettings) -> Unit {
    override fun invoke(s: PrivacySettings) {
    }
}
