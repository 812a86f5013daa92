/*
 * Lets a caller take an OutgoingMessage, change its packet id through the public packetId field,
 * and get a new message with every other value copied from the source.
 */
package com.sysabex.bip.xmpp;

/** Copies an OutgoingMessage so that a value (the packet id) can be replaced before it is sent. */
public class OutgoingMessageBuilder {
    private final OutgoingMessage source;
    public String packetId;

    private OutgoingMessageBuilder(OutgoingMessage source) {
        this.source = source;
        this.packetId = source.packetId;
    }

    public static OutgoingMessageBuilder from(OutgoingMessage message) {
        return new OutgoingMessageBuilder(message);
    }

    public OutgoingMessage build() {
        OutgoingMessage m = source;
        // Arguments go in constructor order; since OutgoingMessage takes all 28 by position, two
        // swapped values of the same type would compile without error.
        OutgoingMessage copy = new OutgoingMessage(m.type, m.context, m.body, m.secretTimeout, m.extraA, m.extraB, m.arg7, m.replyXml,
                m.arg9, m.arg10, m.arg11, m.arg12, m.arg13, m.arg14, m.originInfo, m.arg16, m.arg17, m.arg18, m.arg19,
                m.repliedMessageType, m.repliedPid, m.arg22, m.arg23, m.arg24, m.arg25, m.arg26, m.arg27, m.arg28);
        copy.packetId = packetId;
        return copy;
    }
}
