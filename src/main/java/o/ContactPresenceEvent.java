package o;

/** A contact's presence as PresenceManager posts it on the EventBus. */
public final class ContactPresenceEvent {

    /** The contact's bare JID. */
    public final String jid;
    /** True only for an "available" presence. */
    public final boolean available;
    /** The presence carried the server's "deactivated" mark (the contact's account is closed). */
    public final boolean deactivated;

    public ContactPresenceEvent(String jid, boolean available, boolean deactivated) {
        this.jid = jid;
        this.available = available;
        this.deactivated = deactivated;
    }
}
