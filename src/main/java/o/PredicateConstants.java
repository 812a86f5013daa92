package o;

import com.sysabex.bip.utils.ConnectionState;

import io.reactivex.functions.Predicate;

/** The messaging connection is up (its state is ONLINE). */
public enum PredicateConstants implements Predicate<Object> {
    INSTANCE;

    /** The same test under the name the social tab reads. */
    public static final PredicateConstants IS_CONNECTED = INSTANCE;

    /** A social room's event: a group chat message of the messaging connection. */
    public static final Predicate<Object> ROOM_EVENT = packet -> packet instanceof org.jivesoftware.smack.packet.Message
            && ((org.jivesoftware.smack.packet.Message) packet).getType() == org.jivesoftware.smack.packet.Message.Type.groupchat;

    @Override
    public boolean test(Object state) {
        return state == ConnectionState.ONLINE;
    }
}
