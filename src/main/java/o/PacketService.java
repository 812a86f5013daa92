package o;

import io.reactivex.Observable;

import org.jivesoftware.smack.packet.Packet;

/** Sends a request packet on the messaging connection; the answer comes back. */
public interface PacketService {
    Observable<?> sendPacket(Packet packet);
}
