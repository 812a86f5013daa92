package unnamed;

/**
 * A screen that binds the chat service and hands it to the lists it holds (the group member and delivery state
 * lists cast their context to it).
 */
public interface ChatServiceBinding {

    /** True once the screen's binding to the chat service is up. */
    boolean isServiceConnected();

    /** The bound chat service; throws ChatServiceNotBoundException while the binding is not up. */
    com.sysabex.bip.xmpp.ChatService getChatService();
}
