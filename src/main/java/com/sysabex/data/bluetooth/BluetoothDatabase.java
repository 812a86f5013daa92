/*
 * Declares a single-table Room database at version 1. Once per class load, it builds the content
 * URI and item MIME type for the bluetooth_messages rows, using a provider authority derived from
 * the package name. getInstance passes the context to the companion.
 */
package com.sysabex.data.bluetooth;

import android.content.Context;
import android.net.Uri;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.biputil.ViewUtils;

@Database(entities = {BluetoothMessageEntity.class}, version = 1)
public abstract class BluetoothDatabase extends RoomDatabase {

    public static final ActionSheetParticipantCompanion companion = new ActionSheetParticipantCompanion();

    public static final Uri CONTENT_URI;

    public static final String CONTENT_TYPE;
    public static BluetoothDatabase instance;

    public abstract MessageDao getMessageDao();

    public static final synchronized BluetoothDatabase getInstance(Context context) {
        return companion.getInstance(context);
    }

    static {
        StringBuilder sbAppend = new StringBuilder().append(ViewUtils.packageName).append(".provider.Chats");
        String strSbToString = sbAppend.toString();
        Uri uri = Uri.parse("content://" + strSbToString + "/bluetooth_messages");
        NullChecks.checkNotNull(uri);
        CONTENT_URI = uri;
        StringBuilder sb = new StringBuilder("vnd.android.cursor.item/");
        sb.append(strSbToString).append(".bluetooth_messages");
        CONTENT_TYPE = sb.toString();
    }
}
