package o;

import com.sysabex.bip.BipApplication;
import com.sysabex.entities.sql.ConversationEntity;

/** Whether a chat is muted: its conversation's muted_till lies in the future. */
public final class MuteChecker {

    private MuteChecker() {
    }

    public static boolean isMuted(String jid) {
        ConversationEntity conversation = ConversationQuery.find(BipApplication.getAppContext(), jid);
        return conversation != null && conversation.getMuttedTill() > System.currentTimeMillis();
    }

    /** A message of this chat is notified unless the chat is muted or is the own account's. */
    public static boolean shouldNotify(android.content.Context context, String jid, String ownJid) {
        return !isMuted(jid) && (jid == null || !jid.equalsIgnoreCase(ownJid));
    }
}
