package o;

/** A change to a group that open group screens hear on the RxBus: the group's jid. */
public final class GroupEvent {
    public final String groupJid;

    public GroupEvent(String groupJid) {
        this.groupJid = groupJid;
    }
}
