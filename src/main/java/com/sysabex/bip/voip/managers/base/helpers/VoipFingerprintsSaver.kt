/*
 * Stores the VOIP_FINGERPRINTS entry of the fetched map under a fixed preference key, then logs
 * that it was saved.
 */
package com.sysabex.bip.voip.managers.base.helpers

import com.sysabex.bip.logger.AppLogger
import com.sysabex.biputil.PreferenceHelper
import com.sysabex.data.domainmanager.DomainType

internal typealias VoipFingerprintsSaver = (Map<String, String>) -> Unit

internal val voipFingerprintsSaver: VoipFingerprintsSaver = {
    PreferenceHelper.putString("SAVED_ALL_GCM_VOIP_FINGERPRINTS", it[DomainType.VOIP_FINGERPRINTS])
    AppLogger.info(
        "VoipCertificateHelper",
        "fetchVoipCertificate voip fingerprints fetched and saved to local"
    )
}
