package o;

/** The app's one XMPP sender, which the sender module hands out. */
public final class XmppSender {

    private static final XmppSender INSTANCE = new XmppSender();

    private XmppSender() {
    }

    public static XmppSender getInstance() {
        return INSTANCE;
    }
}
