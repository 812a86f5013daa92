package o;

import com.sysabex.bip.push.OfflineMessageHandler;

import java.util.Comparator;

/** Orders of pending messages. */
public final class MessageOrder {

    /** Oldest first. */
    public static final Comparator<PendingMessage> BY_TIME = OfflineMessageHandler::compareByTime;

    private MessageOrder() {
    }
}
