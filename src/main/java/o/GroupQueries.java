package o;

import android.content.Context;
import android.database.Cursor;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.ui.groupchat.GroupParticipant;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.data.util.JidUtils;

import common.ConversationsContract;

import java.util.ArrayList;
import java.util.List;

/** Groups seen from one contact's side. */
public final class GroupQueries {

    private GroupQueries() {
    }

    /**
     * The jids of the group chats (conversation rows on the group service) that list the contact among their
     * members, as the group service names them (owners, admins, members), most recent chat first.
     */
    public static List<String> getGroupIds(Context context, String contactJid) {
        List<String> groupIds = new ArrayList<>();
        MessagingPresenter presenter = (MessagingPresenter)
                ((BipApplication) context.getApplicationContext()).getMessagingPresenter().get();
        try (Cursor cursor = ConversationsContract.query(context, new String[] { "jid" }, null, null, "date DESC")) {
            while (cursor.moveToNext()) {
                String groupJid = cursor.getString(0);
                if (!JidUtils.isGroupJid(groupJid)) continue;
                for (GroupParticipant participant : presenter.groupChatManager.getParticipants(groupJid).blockingFirst()) {
                    if (participant.jid.equalsIgnoreCase(contactJid)) {
                        groupIds.add(groupJid);
                        break;
                    }
                }
            }
        }
        return groupIds;
    }
}
