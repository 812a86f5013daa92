package o;

import android.app.AlertDialog;
import android.content.Intent;

import com.sysabex.bip.R;
import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.ui.TimsUserPickerActivity;
import com.sysabex.bip.ui.groupchat.GroupInfoActivity;

import common.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Group info's results, by number:
 * 0 a failed save (error toast); 1 the group's member jids (the user picker opens to add to the group, action 2,
 * with them as the group's users; its answer comes back as request 18); 2 the avatar cleared (the placeholder shows); 3 the avatar uploaded (the picked file is let go);
 * 4 a group event for this group and 5 a stored change in its chat (members and secret state reloaded);
 * 6 the members loaded (shown); 7 the current disappearing time (the time picker opens); 8 whether secret messages
 * exist (the switch); 9 a group task's value (nothing shows what follows: nothing).
 */
public final class GroupInfoConsumer implements Consumer<Object> {
    /** The disappearing-message times offered, in seconds (off, a day, a week). */
    static final int[] DURATIONS = {0, 86400, 604800};

    private final GroupInfoActivity activity;
    private final int id;

    public GroupInfoConsumer(GroupInfoActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void accept(Object value) {
        switch (id) {
            case 0:
                AppLogger.error("GroupInfoActivity", "save of " + activity.groupJid, (Throwable) value);
                ToastHelper.show(R.string.group_info_error, activity, 0);
                break;
            case 1:
                activity.startActivityForResult(new Intent(activity, TimsUserPickerActivity.class)
                        .putExtra("EXTRA_USER_PICKING_ACTION", 2)
                        .putStringArrayListExtra("GroupUserList", new ArrayList<>((List<String>) value)), 18);
                break;
            case 2:
                activity.avatarChanged = false;
                activity.firstAvatarLoad = true;
                activity.loadAvatar(null);
                break;
            case 3:
                if (activity.pendingRequest != null) {
                    activity.pendingRequest.release();
                    activity.pendingRequest = null;
                }
                break;
            case 4:
                if (activity.groupJid.equals(((GroupEvent) value).groupJid) && activity.groupInvitePresenter != null) {
                    activity.groupInvitePresenter.refresh();
                }
                break;
            case 5:
                GroupInfoActivity.refreshSecretMessage(activity);
                break;
            case 6:
                List<?> members = (List<?>) value;
                activity.showParticipants(activity.groupInvitePresenter, members, members.size() < 40);
                break;
            case 7:
                int current = (Integer) value;
                new AlertDialog.Builder(activity).setTitle(R.string.group_info_secret_message)
                        .setItems(R.array.group_info_disappearing_durations, (dialog, which) ->
                                GroupInfoActivity.onDisappearingDurationSelected(activity, current, DURATIONS[which]))
                        .show();
                break;
            case 8:
                activity.secretMessageSwitch.setChecked((Boolean) value);
                break;
            default:
                break;
        }
    }
}
