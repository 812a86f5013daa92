package o;

import android.view.View;

import com.sysabex.bip.ui.groupchat.GroupInfoActivity;

/**
 * Group info's rows, by number: 0 mute (toggled, kept in the chat's row); 1 leave (the question); 2 the edit icon
 * (edit mode); 3 group time (GroupTimeSelectActivity for request 99, handed the time left until the group's end, 0 for
 * none); 4 group settings (GroupSettingsActivity for this group); 5 starred messages (SavedMessagesActivity, starred view,
 * as the contact info screen opens it); 6 encryption (its info page); 7 disappearing messages (the time picker).
 */
public final class GroupInfoClickListener implements View.OnClickListener {
    private final GroupInfoActivity activity;
    private final int id;

    public GroupInfoClickListener(GroupInfoActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                activity.isMuted = !activity.isMuted;
                (activity.isMuted ? activity.getMuteInteractor().mute(activity.groupJid, null)
                        : activity.getMuteInteractor().unmute(activity.groupJid, null)).blockingFirst();
                activity.muteSwitch.setChecked(activity.isMuted);
                break;
            case 1:
                GroupInfoActivity.showExitDialog(activity);
                break;
            case 2:
                activity.toggleEditMode();
                break;
            case 3:
                long endDate = activity.groupInfo == null ? 0 : activity.groupInfo.getEndDate();
                activity.startActivityForResult(new android.content.Intent(activity, com.sysabex.bip.ui.groupchat.GroupTimeSelectActivity.class)
                        .putExtra("GROUP_TIME_DIFF", endDate > 0 ? endDate - com.sysabex.biputil.TimeUtils.OFFSET - System.currentTimeMillis() : 0L), 99);
                break;
            case 4:
                activity.startActivity(new android.content.Intent(activity, com.sysabex.bip.ui.groupchat.GroupSettingsActivity.class)
                        .putExtra("extra_jid", activity.groupJid));
                break;
            case 5:
                activity.startActivity(new android.content.Intent(activity, com.sysabex.bip.ui.chat.SavedMessagesActivity.class)
                        .putExtra(com.sysabex.bip.ui.chat.Argument.SAVED_MESSAGES_VIEW_MODE,
                                com.sysabex.bip.ui.chat.SavedMessagesActivity.ViewMode.STARRED.getValue()));
                break;
            case 6:
                GroupInfoActivity.openInfoLink(activity);
                break;
            case 7:
                GroupInfoActivity.openDisappearingMessages(activity);
                break;
            default:
                break;
        }
    }
}
