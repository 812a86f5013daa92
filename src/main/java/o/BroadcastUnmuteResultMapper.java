package o;

import com.sysabex.bip.ui.main.ConversationsFragment;

import io.reactivex.functions.Function;

import org.jivesoftware.smack.packet.Packet;

/** The server's answer to a mute request of the older chat list, as done or not (ConversationsFragment.hasPacket). */
public final class BroadcastUnmuteResultMapper implements Function<Packet, Boolean> {
    public static final BroadcastUnmuteResultMapper INSTANCE = new BroadcastUnmuteResultMapper();

    private BroadcastUnmuteResultMapper() {
    }

    @Override
    public Boolean apply(Packet answer) {
        return ConversationsFragment.hasPacket(answer);
    }
}
