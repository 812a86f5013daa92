package com.sysabex.data.domainmanager

/**
 * The app's servers by role. API and FILE: domains kept in the preference "domain_<name>" (lower case); STICKER: a
 * server [DomainManager.getBaseUrl] finds by its `<kind>_base_url` setting.
 */
enum class DomainType {
    API,
    FILE,
    STICKER,

    /** The bank's 3D Secure page of a money transfer (setting `three_d_secure_base_url`, the page's whole address). */
    THREE_D_SECURE;

    companion object {
        /** The key of the VoIP certificates' fingerprints in the server's fingerprint map (VoipFingerprintsSaver). */
        const val VOIP_FINGERPRINTS = "VOIP_FINGERPRINTS"
    }
}
