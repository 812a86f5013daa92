package o;

import com.sysabex.bip.ui.groupchat.GroupInfoActivity;

/** Told by the participant dialog that the group's members changed (0: group info reloads them). */
public final class ParticipantsChangeListener {
    private final GroupInfoActivity activity;
    private final int id;

    public ParticipantsChangeListener(GroupInfoActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    public void onChange() {
        if (activity.groupInvitePresenter != null) {
            activity.groupInvitePresenter.refresh();
        }
    }
}
