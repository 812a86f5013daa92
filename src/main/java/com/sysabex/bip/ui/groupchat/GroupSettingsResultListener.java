package com.sysabex.bip.ui.groupchat;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import com.sysabex.bip.data.BipDatabaseHelper;
import com.sysabex.bip.logger.AppLogger;

/**
 * Group settings' picks, by number: 0 who may send messages (allow_only_admins), 1 who may edit the group's info
 * (edit_info_all_participant). The pick is kept in the group's conversation row and shown on its row; who may send
 * goes to the server as the group's only-admins-send setting (presenter.setGroupOcsMode). The tree shows no request
 * for who may edit the info.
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
        if (id == 0) {
            activity.getMessagingPresenter().setGroupOcsMode(activity.jid, null, value).subscribe(answer -> { },
                    error -> AppLogger.error("GroupSettingsActivity", "only-admins-send of " + activity.jid + " not set", (Throwable) error));
        }
    }
}
