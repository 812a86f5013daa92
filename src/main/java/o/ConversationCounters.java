package o;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.badger.BadgeHelper;

/** The unread counters outside the lists (the app badge), counted again after chats change. */
public final class ConversationCounters {
    private ConversationCounters() {
    }

    public static void refresh() {
        BadgeHelper.updateBadge(AppContextHolder.getContext());
    }
}
