/*
 * Adds no state to XmppPacketSendException, and both constructors forward their arguments
 * unchanged. It differs from its parent only in type, which lets callers catch it separately.
 */
package com.sysabex.bip.xmpp.client.smack;

public final class XmppConnectionClosedException extends XmppPacketSendException {
    public XmppConnectionClosedException(Throwable cause, String packetId) {
        super(cause, packetId);
    }

    public XmppConnectionClosedException(Throwable cause, String errorMessage, String packetId) {
        super(cause, errorMessage, packetId);
    }
}
