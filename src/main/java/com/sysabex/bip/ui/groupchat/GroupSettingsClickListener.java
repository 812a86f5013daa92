package com.sysabex.bip.ui.groupchat;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.sysabex.bip.R;

/**
 * Group settings' rows, by number: 0 who may edit the group's info, 1 who may send messages. Each asks "All
 * participants" / "Only admins"; the pick comes back to the screen as the fragment result DIALOG_RESULT_EDIT_INFO or
 * DIALOG_RESULT_SEND_MESSAGE ("value": true = all participants may edit / only admins may send).
 */
public final class GroupSettingsClickListener implements View.OnClickListener {
    private final GroupSettingsActivity activity;
    private final int id;

    public GroupSettingsClickListener(GroupSettingsActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        boolean editInfo = id == 0;
        // Choice 0 is "All participants", 1 "Only admins".
        int checked = editInfo ? (activity.editInfoAllParticipant ? 0 : 1) : (activity.allowOnlyAdmins ? 1 : 0);
        new AlertDialog.Builder(activity)
                .setTitle(editInfo ? R.string.group_settings_edit_info : R.string.group_settings_send_messages)
                .setSingleChoiceItems(new CharSequence[]{activity.getString(R.string.group_settings_all_participants),
                        activity.getString(R.string.group_settings_only_admins)}, checked, (dialog, which) -> {
                    Bundle result = new Bundle();
                    result.putBoolean("value", editInfo ? which == 0 : which == 1);
                    activity.getSupportFragmentManager().setFragmentResult(
                            editInfo ? "DIALOG_RESULT_EDIT_INFO" : "DIALOG_RESULT_SEND_MESSAGE", result);
                    dialog.dismiss();
                })
                .show();
    }
}
