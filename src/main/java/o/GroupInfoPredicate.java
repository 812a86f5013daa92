package o;

import com.sysabex.bip.ui.groupchat.GroupInfoActivity;

import io.reactivex.functions.Predicate;

/** Group info's filter (3): a message-store event about this screen's group (the event is the chat's jid). */
public final class GroupInfoPredicate implements Predicate<Object> {
    private final GroupInfoActivity activity;
    private final int id;

    public GroupInfoPredicate(GroupInfoActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public boolean test(Object event) {
        return activity.groupJid != null && activity.groupJid.equals(event);
    }
}
