package com.sysabex.bip.xmpp.client.smack.iq;

/**
 * A secret chat's timer as it goes to the peer: {@code <secretchat xmlns="tims:xmpp:secretchat" status="SET" time="10"/>}
 * (status: SET when a timer starts, UPDATE when it changes, CLOSE when it ends; time in seconds, -1 when ended). The tree
 * names no namespace; it follows the app's other tims: extensions.
 */
public class SecretChatInfoMessage extends AttributeExtension {
    public static final String ELEMENT = "secretchat";
    public static final String NAMESPACE = "tims:xmpp:secretchat";

    public SecretChatInfoMessage(SecretChatInfoMessage$Status status, int time) {
        super(ELEMENT, NAMESPACE);
        setAttribute("status", status.name());
        setAttribute("time", String.valueOf(time));
    }

    /** The status a change from oldState to newState (seconds, -1 off) sends. */
    public static SecretChatInfoMessage$Status statusOf(int newState, int oldState) {
        if (newState < 0) {
            return SecretChatInfoMessage$Status.CLOSE;
        }
        return oldState < 0 ? SecretChatInfoMessage$Status.SET : SecretChatInfoMessage$Status.UPDATE;
    }
}
