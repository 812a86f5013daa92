package common;

import o.IncomingPush;

/** A message that came in while the app was off line: its chat, id, type and content. */
public class IncomingMessage extends IncomingPush {
    public String jid;
    public String messageId;
    public Payload payload;

    public IncomingMessage(String jid, String messageId, String type, Payload payload) {
        this.jid = jid;
        this.conversationJid = jid;
        this.messageId = messageId;
        this.type = type;
        this.payload = payload;
    }

    public static class Payload {
        public NotificationContent content;
    }
}
