package o;

import com.sysabex.bip.ui.main.ConversationsFragment;

import io.reactivex.functions.Function;

import org.jivesoftware.smack.packet.Packet;

/** The server's answer to a mute request of the older chat list, as done or not (ConversationsFragment.gotPacket). */
public final class UserUnmuteResultMapper implements Function<Packet, Boolean> {
    public static final UserUnmuteResultMapper INSTANCE = new UserUnmuteResultMapper();

    private UserUnmuteResultMapper() {
    }

    @Override
    public Boolean apply(Packet answer) {
        return ConversationsFragment.gotPacket(answer);
    }
}
