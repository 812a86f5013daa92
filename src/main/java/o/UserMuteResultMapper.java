package o;

import com.sysabex.bip.ui.main.ConversationsFragment;

import io.reactivex.functions.Function;

import org.jivesoftware.smack.packet.Packet;

/** The server's answer to a mute request of the older chat list, as done or not (ConversationsFragment.packetArrived). */
public final class UserMuteResultMapper implements Function<Packet, Boolean> {
    public static final UserMuteResultMapper INSTANCE = new UserMuteResultMapper();

    private UserMuteResultMapper() {
    }

    @Override
    public Boolean apply(Packet answer) {
        return ConversationsFragment.packetArrived(answer);
    }
}
