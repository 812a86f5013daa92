package o;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;

/** Reads parts of a message stanza. */
public final class MessageUtils {
    private MessageUtils() {
    }

    /** The message's tag extension (element "tag"), or null when it carries none. */
    public static PacketExtension getStanzaTag(Message message) {
        for (PacketExtension extension : message.getExtensions()) {
            if ("tag".equals(extension.getElementName())) return extension;
        }
        return null;
    }
}
