package o;

import android.content.Context;
import android.database.Cursor;

import com.sysabex.bip.BipApplication;
import com.sysabex.data.sql.contracts.TimsUserCursorMapper;
import com.sysabex.entities.Sql.UserEntity;
import com.sysabex.entities.sql.ConversationEntity;

/**
 * Contacts: the synced contact's row (the projection's columns of the contacts table), else what the chat's
 * conversation row knows of it (name, avatar, mute, block).
 */
public final class ContactRepository {

    private ContactRepository() {
    }

    /** The contact of this JID; null when it is neither a synced contact nor a conversation. */
    public static UserEntity findUser(Context context, String jid, String[] projection) {
        try (Cursor cursor = ContactDbHelper.query(context, projection, "jid = ?", new String[]{jid}, null)) {
            if (cursor.moveToFirst()) {
                UserEntity contact = TimsUserCursorMapper.fromCursor(cursor);
                contact.setJid(jid);
                return contact;
            }
        }
        ConversationEntity conversation = ConversationQuery.find(context, jid);
        if (conversation == null) {
            return null;
        }
        UserEntity user = new UserEntity(jid);
        user.setAlias(conversation.getAlias());
        user.setAvatar(conversation.getAvatar());
        user.setMutedTillServerTs(conversation.getMuttedTill());
        user.setBlocked(conversation.isBlocked());
        return user;
    }

    /** The same lookup under the name the messaging code calls. */
    public static UserEntity findContact(Context context, String jid, String[] projection) {
        return findUser(context, jid, projection);
    }

    public static UserEntity getContact(Context context, String jid, String[] projection) {
        return findUser(context, jid, projection);
    }

    /** A blocked contact gets no call-back or message actions. */
    public static boolean isRestricted(String jid) {
        ConversationEntity conversation = ConversationQuery.find(BipApplication.getAppContext(), jid);
        return conversation != null && conversation.isBlocked();
    }

    /** Keeps the sound the contact's calls ring with (common.ContactLookup reads it). */
    public static void setCallSound(Context context, String jid, String sound) {
        context.getSharedPreferences(common.ContactLookup.CALL_SOUNDS, Context.MODE_PRIVATE).edit().putString(jid, sound).apply();
    }

    /** The sound the contact's calls ring with; null when none was picked. */
    public static String getCallSound(Context context, String jid) {
        return common.ContactLookup.getSoundUri(context, jid);
    }

    /** The chat's shown name (the group's name for a group). */
    public static String getDisplayName(Context context, String jid) {
        return ChatUtils.getChatName(context, jid);
    }

    /** The contact of this phone number (its JID on the app's domain); null when none. */
    public static UserEntity findByNumber(Context context, String number, String[] projection) {
        return findUser(context, com.sysabex.data.util.JidUtils.toJid(number), projection);
    }
}
