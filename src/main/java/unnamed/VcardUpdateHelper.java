package unnamed;

/** Asks for a contact's (or service's) card, for a row whose card is not fetched yet. */
public interface VcardUpdateHelper {
    void requestUpdate(String jid);
}
