package o;

import com.sysabex.bip.ui.main.ConversationsFragment;

import io.reactivex.functions.Function;

import org.jivesoftware.smack.packet.Packet;

/** The server's answer to a mute request of the older chat list, as done or not (ConversationsFragment.isPacketPresent). */
public final class BroadcastMuteResultMapper implements Function<Packet, Boolean> {
    public static final BroadcastMuteResultMapper INSTANCE = new BroadcastMuteResultMapper();

    private BroadcastMuteResultMapper() {
    }

    @Override
    public Boolean apply(Packet answer) {
        return ConversationsFragment.isPacketPresent(answer);
    }
}
