/*
 * Logs only the message of a failed fingerprint fetch, because null is passed to the logger
 * instead of the Throwable itself.
 */
package com.sysabex.bip.voip.managers.base.helpers

import com.sysabex.bip.logger.AppLogger

internal typealias VoipFingerprintsErrorLogger = (Throwable) -> Unit

internal val voipFingerprintsErrorLogger: VoipFingerprintsErrorLogger = {
    AppLogger.error(
        "VoipCertificateHelper",
        "fetchVoipCertificate => ${it.message}",
        null
    )
}
