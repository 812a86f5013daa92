/*
 * Finishes the one-time muted-list and blacklist fetches when their answer arrives. It logs the
 * answer, and for the blacklist it writes is_blocked=1 on the matching contact and conversation
 * rows. Then it sets the fetch's flag through UpdateFlags.
 */
package com.sysabex.bip.xmpp.client.smack;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.xmpp.client.smack.iq.KeyValueIQ;
import com.sysabex.biputil.UpdateFlags;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * One-time fetches that got their answer: 0 the muted-user lists, 1 the blacklist (each listed jid is
 * marked blocked in the contacts and chats). The flag stops them running again.
 */
public final class IqResultCallbacks implements Consumer {
    public final IqManager manager;
    public final int selector;

    public IqResultCallbacks(IqManager manager, int selector) {
        this.manager = manager;
        this.selector = selector;
    }

    @Override
    public void accept(Object answer) {
        // Only 0 picks the muted-list flag; every other selector picks the blacklist flag.
        String flag = selector == 0 ? "OLD_MUTED_USER_LISTS_FETCHED" : "OLD_BLACKLIST_FETCHED";
        AppLogger.info("IqManager", flag + ": " + answer);
        // Blocking runs only for selector 1 with a KeyValueIQ answer; any other answer type still
        // sets the flag below.
        if (selector == 1 && answer instanceof KeyValueIQ) {
            markBlocked((KeyValueIQ) answer);
        }
        // Set after the database writes, so if they throw, the flag stays unset and the fetch can
        // run again.
        UpdateFlags.setBoolean(flag, true);
    }

    private static void markBlocked(KeyValueIQ blocklist) {
        SupportSQLiteDatabase db = BipDatabaseHelper.getInstance(BipApplication.getAppContext()).getWritableDatabase();
        ContentValues blocked = new ContentValues();
        blocked.put("is_blocked", 1);
        for (Map<String, String> item : blocklist.items) {
            String jid = item.get("jid");
            // Items without a jid entry are skipped, and a jid with no stored row updates nothing.
            if (jid != null) {
                db.update("contacts", SQLiteDatabase.CONFLICT_NONE, blocked, "jid = ?", new Object[]{jid});
                db.update("conversations", SQLiteDatabase.CONFLICT_NONE, blocked, "jid = ?", new Object[]{jid});
            }
        }
    }
}
