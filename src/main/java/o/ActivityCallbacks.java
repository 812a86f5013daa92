package o;

/** The screen hosting the older chat list: which chat it has open, and a text it shows on a chat's row. */
public interface ActivityCallbacks {
    boolean isSelected(String jid);

    String getLabel(String jid);
}
