package com.sysabex.bip.xmpp.smack;

import android.content.Context;
import android.database.Cursor;

import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.data.FavoritesRemover;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.data.entities.CommonConversationEntity;
import com.sysabex.entities.Sql.UserEntity;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The contact screen's requests about one contact: favourites, secret chats, groups in common and the mute. */
public final class SmackConnectionHandler {
    private final Context context;

    public SmackConnectionHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Adds the contact to the favourites row, or takes it out; returns whether it is a favourite now. */
    public Boolean toggleFavorite(String jid) {
        boolean favorite;
        try (Cursor cursor = BipDatabaseHelper.getInstance(context).getReadableDatabase()
                .query("SELECT is_favorite FROM contacts WHERE jid = ?", new Object[] { jid })) {
            favorite = cursor.moveToFirst() && cursor.getInt(0) > -1;
        }
        if (favorite) {
            FavoritesRemover.removeFromFavorites(Collections.singletonList(jid));
        } else {
            FavoritesRemover.a(Collections.singletonList(jid));
        }
        return !favorite;
    }

    /** Secret chats go to app users only. */
    public boolean isSecretChatSupported(UserEntity user) {
        return user != null && user.isTimsUser();
    }

    /** The group chats that list the contact among their members, with their names and pictures. */
    public List<CommonConversationEntity> getCommonGroups(String jid) {
        List<CommonConversationEntity> groups = new ArrayList<>();
        for (String groupJid : o.GroupQueries.getGroupIds(context, jid)) {
            try (Cursor cursor = BipDatabaseHelper.getInstance(context).getReadableDatabase().query(
                    "SELECT context, alias, avatar_url FROM conversations WHERE jid = ?", new Object[] { groupJid })) {
                if (cursor.moveToFirst()) {
                    groups.add(new CommonConversationEntity(cursor.getInt(0), groupJid, cursor.getString(1), cursor.getString(2)));
                }
            }
        }
        return groups;
    }

    /**
     * The server side of a chat's mute. The tree shows no request for it, so nothing is sent (logged); the screen's
     * local mute follows.
     */
    public Completable muteConversation(String jid) {
        return Completable.fromAction(() -> AppLogger.info("SmackConnectionHandler", "no mute request to send for " + jid));
    }
}
