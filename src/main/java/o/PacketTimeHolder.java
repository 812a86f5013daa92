/*
 * Reads the packet's timestamp once, in of; getTime then always returns that fixed value.
 */
package o;

import com.sysabex.bip.xmpp.client.smack.iq.IqPacketUtils;

import org.jivesoftware.smack.packet.Packet;

/** When a packet was sent (ms): its delayed-delivery stamp (IqPacketUtils), else 0. */
public final class PacketTimeHolder {
    private final long time;

    private PacketTimeHolder(long time) {
        this.time = time;
    }

    public static PacketTimeHolder of(Packet packet) {
        IqPacketUtils.TimestampInfo info = IqPacketUtils.getTimestampInfo(packet);
        // A packet without timestamp info gets 0, which marks the stamp as missing.
        return new PacketTimeHolder(info == null ? 0L : info.getTimestamp());
    }

    public long getTime() {
        return time;
    }
}
