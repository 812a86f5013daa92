package com.sysabex.bip.analytics.health.event

/** Health reports of received media (reported as "MediaReceiving"). */
sealed class MediaReceivingHealth(message: String, payload: Map<String, Any>) :
    BipHealthEvent("MediaReceiving", message, null, payload) {

    /** A media message whose address is not one the app downloads from. */
    class InappropriateUrlProblem(packetId: String?, messageType: Int, uri: String?) : MediaReceivingHealth(
        "inappropriate media url",
        mapOf("packetId" to packetId.orEmpty(), "messageType" to messageType, "uri" to uri.orEmpty()),
    )
}
