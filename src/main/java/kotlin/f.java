package kotlin;

import org.jivesoftware.smack.packet.Packet;

/** The app's outlined packet addressing (its code, under a library package name): sends the packet to the given address. */
public final class f {
    private f() {
    }

    public static void d(Packet packet, String to) {
        packet.setTo(to);
    }
}
