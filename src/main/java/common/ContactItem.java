package common;

/**
 * One row of the call-contacts search: the contact's id (its jid or number), the name shown, whether the contact
 * is a member (can be called in the app), whether it is blocked, its status text, its row in the cursor and its
 * avatar URL. The name is filled in later when the row had none.
 */
public class ContactItem implements o.NavigationMenuPresenter.If {

    public final String contactId;
    public String displayName;
    public final boolean isMember;
    public final boolean isBlocked;
    public final String status;
    public final int position;
    public final String avatarUrl;

    public ContactItem(String contactId, String displayName, boolean isMember, boolean isBlocked, String status,
                       int position, String avatarUrl) {
        this.contactId = contactId;
        this.displayName = displayName;
        this.isMember = isMember;
        this.isBlocked = isBlocked;
        this.status = status;
        this.position = position;
        this.avatarUrl = avatarUrl;
    }

    /** The number to call: the local part of the contact's jid (the id itself when it is a number). */
    public String phoneNumber() {
        return com.sysabex.data.util.JidUtils.parseLocalpart(contactId);
    }

    /** Hidden strings: not decoded (the callers' strings stay hidden). */
    public static String decodeString(int length, char seed, int offset) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
