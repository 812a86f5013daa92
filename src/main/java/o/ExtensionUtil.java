package o;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PacketExtension;

/** Finds the app's own extension of a message (one in a tims: namespace, as the app's extensions are). */
public final class ExtensionUtil {

    private ExtensionUtil() {
    }

    /** The message's first extension in a tims: namespace, or null. */
    public static PacketExtension findExtension(Message message) {
        for (PacketExtension extension : message.getExtensions()) {
            String namespace = extension.getNamespace();
            if (namespace != null && namespace.startsWith("tims:")) {
                return extension;
            }
        }
        return null;
    }
}
