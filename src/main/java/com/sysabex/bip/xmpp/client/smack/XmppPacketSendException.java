/*
 * A checked exception whose message records the packet id and, optionally, an error text, while
 * keeping the given cause.
 */
package com.sysabex.bip.xmpp.client.smack;

public class XmppPacketSendException extends Exception {
    public XmppPacketSendException(Throwable cause, String packetId) {
        // A null packetId becomes the words "empty packetId", giving the message "PacketId : empty
        // packetId".
        super("PacketId : " + (packetId == null ? "empty packetId" : packetId), cause);
    }

    public XmppPacketSendException(Throwable cause, String errorMessage, String packetId) {
        super("Message : " + errorMessage + " , PacketId : " + (packetId == null ? "empty packetId" : packetId), cause);
    }
}
