/*
 * Builds a log line with the relay event id and the unzipped data when invoked; a null
 * unzippedData appears as null.
 */
package com.sysabex.tunnel.xmpp.processors

import com.sysabex.tunnel.xmpp.extensions.RelayExtension

internal class RelayUnzippedDataLog constructor(
    private val ext: RelayExtension,
    private val unzippedData: String?
) :
    Function0<String> {
    override operator fun invoke(): String {
        return "decrypt event - " + ext.eventId.toString() + ", unzippedData: " + unzippedData
    }
}
