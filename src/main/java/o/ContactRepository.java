package o;

import android.content.Context;

import com.sysabex.bip.BipApplication;
import com.sysabex.entities.Sql.UserEntity;
import com.sysabex.entities.sql.ConversationEntity;

/** Contacts as their chats' conversation rows know them (name, avatar, mute, block), else as the address book has them. */
public final class ContactRepository {

    private ContactRepository() {
    }

    /** The contact of this JID; null when there is no conversation with it. */
    public static UserEntity findUser(Context context, String jid, String[] projection) {
        ConversationEntity conversation = ConversationQuery.find(context, jid);
        if (conversation == null) {
            return fromAddressBook(context, jid);
        }
        UserEntity user = new UserEntity(jid);
        user.setAlias(conversation.getAlias());
        user.setAvatar(conversation.getAvatar());
        user.setMutedTillServerTs(conversation.getMuttedTill());
        user.setBlocked(conversation.isBlocked());
        return user;
    }

    /** A contact of the address book (the contacts table) with no chat yet; null when there is none. */
    private static UserEntity fromAddressBook(Context context, String jid) {
        try (android.database.Cursor c = com.sysabex.bip.data.BipDatabaseHelper.getInstance(context).getReadableDatabase()
                .query("SELECT alias, avatar_url, is_blocked FROM contacts WHERE jid = ?", new Object[]{jid})) {
            if (!c.moveToFirst()) {
                return null;
            }
            UserEntity user = new UserEntity(jid);
            user.setAlias(c.getString(0));
            user.setAvatar(c.getString(1));
            user.setBlocked(c.getInt(2) != 0);
            return user;
        }
    }

    /** The same lookup under the name the messaging code calls. */
    public static UserEntity getContact(Context context, String jid, String[] projection) {
        return findUser(context, jid, projection);
    }

    /** A blocked contact gets no call-back or message actions. */
    public static boolean isRestricted(String jid) {
        ConversationEntity conversation = ConversationQuery.find(BipApplication.getAppContext(), jid);
        return conversation != null && conversation.isBlocked();
    }
}
