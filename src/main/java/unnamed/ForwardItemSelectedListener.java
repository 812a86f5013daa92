package unnamed;

/** Hears the forward pages' picks: how many chats are picked, or (single pick) the one picked chat. */
public interface ForwardItemSelectedListener {
    /** The number of picked chats after a tap. */
    void a(int selectedCount);

    /** The one chat a tap picked (not in multi-pick mode), and whether it is an app user's. */
    void a(String jid, boolean isBipUser);
}
