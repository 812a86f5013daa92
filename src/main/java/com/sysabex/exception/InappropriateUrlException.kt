package com.sysabex.exception

/** A media message whose address is not one the app downloads from: its packet id, message type and address. */
class InappropriateUrlException(val packetId: String?, val messageType: Int, val uri: String?) :
    Exception("inappropriate media url of $packetId")
