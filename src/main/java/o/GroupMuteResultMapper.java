package o;

import com.sysabex.bip.ui.main.ConversationsFragment;

import io.reactivex.functions.Function;

import org.jivesoftware.smack.packet.Packet;

/** The server's answer to a mute request of the older chat list, as done or not (ConversationsFragment.isResponded). */
public final class GroupMuteResultMapper implements Function<Packet, Boolean> {
    public static final GroupMuteResultMapper INSTANCE = new GroupMuteResultMapper();

    private GroupMuteResultMapper() {
    }

    @Override
    public Boolean apply(Packet answer) {
        return ConversationsFragment.isResponded(answer);
    }
}
