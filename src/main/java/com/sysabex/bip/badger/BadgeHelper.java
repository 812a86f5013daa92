package com.sysabex.bip.badger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.sysabex.bip.AppContextHolder;

import common.ConversationsContract;

/**
 * The app icon's badge: the number of unread messages over all conversations, sent to the launcher
 * with the badge-count broadcast launchers listen for.
 */
public final class BadgeHelper {

    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    private BadgeHelper() {
    }

    /** Counts the unread messages and puts the count on the app icon (context null: the app's). */
    public static void updateBadge(Context context) {
        Context appContext = context != null ? context.getApplicationContext() : AppContextHolder.getContext();
        int unread = 0;
        try (Cursor cursor = ConversationsContract.query(appContext, new String[]{"SUM(unread_msg_count)"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                unread = cursor.getInt(0);
            }
        }
        Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        ComponentName launcher = launch != null ? launch.getComponent() : null;
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", unread);
        intent.putExtra("badge_count_package_name", appContext.getPackageName());
        if (launcher != null) {
            intent.putExtra("badge_count_class_name", launcher.getClassName());
        }
        appContext.sendBroadcast(intent);
    }
}
