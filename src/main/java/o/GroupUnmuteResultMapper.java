package o;

import com.sysabex.bip.ui.main.ConversationsFragment;

import io.reactivex.functions.Function;

import org.jivesoftware.smack.packet.Packet;

/** The server's answer to a mute request of the older chat list, as done or not (ConversationsFragment.isPacketReceived). */
public final class GroupUnmuteResultMapper implements Function<Packet, Boolean> {
    public static final GroupUnmuteResultMapper INSTANCE = new GroupUnmuteResultMapper();

    private GroupUnmuteResultMapper() {
    }

    @Override
    public Boolean apply(Packet answer) {
        return ConversationsFragment.isPacketReceived(answer);
    }
}
