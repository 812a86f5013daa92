/*
 * Keeps the group settings rows in step with the stored group: each change of a group entity is
 * copied into the activity's two flags, and the rows are then redrawn from those flags.
 */
package com.sysabex.bip.ui.groupchat;

import androidx.lifecycle.Observer;

import com.sysabex.bip.R;
import com.sysabex.entities.Sql.BaseInfoEntity;

/** Group settings' stored group (case 1): its two settings are taken and shown on their rows. */
public final class ActionSheetParticipantCompanion implements Observer<BaseInfoEntity> {
    private final GroupSettingsActivity activity;
    private final int id;

    public ActionSheetParticipantCompanion(GroupSettingsActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onChanged(BaseInfoEntity entity) {
        // Other ids and entities that are not groups, null included, leave the screen as it is.
        if (id == 1 && entity instanceof BaseInfoEntity.Group) {
            activity.allowOnlyAdmins = entity.isOnlyAdminSendMessages();
            activity.editInfoAllParticipant = ((BaseInfoEntity.Group) entity).isAllParticipantEditInfo();
            // The fields must be set first, because showStates reads only them.
            showStates(activity);
        }
    }

    static void showStates(GroupSettingsActivity activity) {
        activity.sendMessagesStateView.setText(activity.allowOnlyAdmins
                ? R.string.group_settings_only_admins : R.string.group_settings_all_participants);
        // The sense is the reverse of the row above: editInfoAllParticipant set to true shows "all
        // participants", whereas allowOnlyAdmins set to true shows "only admins".
        activity.editGroupInfoStateView.setText(activity.editInfoAllParticipant
                ? R.string.group_settings_all_participants : R.string.group_settings_only_admins);
    }
}
