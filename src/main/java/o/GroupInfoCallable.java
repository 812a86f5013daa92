package o;

import com.sysabex.bip.ui.groupchat.GroupInfoActivity;

import java.util.concurrent.Callable;

/**
 * Group info's loads, by number: 0 = the group's members from the group service; 1 = the current
 * disappearing-message time (the tree stores none, so 0); 2 = whether the chat holds secret messages.
 */
public final class GroupInfoCallable implements Callable<Object> {
    private final GroupInfoActivity activity;
    private final int id;

    public GroupInfoCallable(GroupInfoActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public Object call() {
        switch (id) {
            case 0:
                return activity.messagingPresenter.get().groupChatManager.getParticipants(activity.groupJid).blockingFirst();
            case 1:
                return 0;
            default:
                return GroupInfoActivity.checkSecretMessage(activity);
        }
    }
}
