package o;

import android.content.Context;

import com.sysabex.entities.Sql.BaseInfoEntity;
import com.sysabex.entities.sql.ConversationEntity;

/** Groups as their conversation rows know them. */
public final class GroupHelper {

    private GroupHelper() {
    }

    /** The group of this JID; null when there is no conversation with it. */
    public static BaseInfoEntity.Group findGroup(Context context, String jid, String[] projection) {
        ConversationEntity conversation = ConversationQuery.find(context, jid);
        if (conversation == null) {
            return null;
        }
        BaseInfoEntity.Group group = new BaseInfoEntity.Group();
        group.setGroupJid(jid);
        group.setGroupName(conversation.getAlias());
        group.setAvatar(conversation.getAvatar());
        group.setBlocked(conversation.isBlocked());
        group.setMutedTillServerTs(conversation.getMuttedTill());
        return group;
    }

    /** The owner and the JIDs in the comma-separated admin list are admins. */
    public static boolean isGroupAdmin(BaseInfoEntity.Group group, String jid) {
        if (jid == null) {
            return false;
        }
        if (jid.equalsIgnoreCase(group.getGroupOwnerJid())) {
            return true;
        }
        for (String admin : group.getGroupAdminJids().split(",")) {
            if (jid.equalsIgnoreCase(admin.trim())) {
                return true;
            }
        }
        return false;
    }
}
