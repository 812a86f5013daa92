package com.sysabex.bip.ui.groupchat;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import com.sysabex.bip.data.BipDatabaseHelper;

/**
 * Group settings' picks, by number: 0 who may send messages (allow_only_admins), 1 who may edit the group's info
 * (edit_info_all_participant). The pick is kept in the group's conversation row and shown on its row. The tree shows
 * no request that sends it to the server.
 */
public final class GroupSettingsResultListener implements FragmentResultListener {
    private final GroupSettingsActivity activity;
    private final int id;

    public GroupSettingsResultListener(GroupSettingsActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        boolean value = result.getBoolean("value");
        if (id == 0) {
            activity.allowOnlyAdmins = value;
        } else {
            activity.editInfoAllParticipant = value;
        }
        ContentValues row = new ContentValues();
        row.put(id == 0 ? "allow_only_admins" : "edit_info_all_participant", value ? 1 : 0);
        BipDatabaseHelper.getInstance(activity).getWritableDatabase()
                .update("conversations", SQLiteDatabase.CONFLICT_NONE, row, "jid = ?", new String[]{activity.jid});
        ActionSheetParticipantCompanion.showStates(activity);
    }
}
