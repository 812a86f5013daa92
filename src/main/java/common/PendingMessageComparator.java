package common;

import com.sysabex.bip.push.OfflineMessageHandler;

import java.util.Comparator;

import o.PendingMessage;

/** Orders pending messages read back from the database, oldest first. */
public final class PendingMessageComparator implements Comparator<PendingMessage> {

    public static final PendingMessageComparator INSTANCE = new PendingMessageComparator();

    @Override
    public int compare(PendingMessage a, PendingMessage b) {
        return OfflineMessageHandler.compareByTimeSecondary(a, b);
    }
}
