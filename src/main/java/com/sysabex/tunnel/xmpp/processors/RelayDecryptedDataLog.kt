/*
 * Builds a log line naming the relay extension's event id and the decrypted text; the string is
 * assembled only when invoke is called.
 */
package com.sysabex.tunnel.xmpp.processors

import com.sysabex.tunnel.xmpp.extensions.RelayExtension

internal class RelayDecryptedDataLog constructor(
    private val ext: RelayExtension,
    private val unzippedData: String
) :
    Function0<String> {
    override operator fun invoke(): String {
        return "decrypt event - " + ext.eventId.toString() + ", decryptedData: " + unzippedData
    }
}
