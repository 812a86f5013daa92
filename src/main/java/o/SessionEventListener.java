package o;

/** Told about the secure-session events of chats (new session, address change, message, close). */
public interface SessionEventListener {
    void onSessionEvent(String from);

    void onSessionUpdate(String oldAddress, String newAddress, boolean isBlocked);

    void onMessageEvent(String from);

    void onSessionClosed(String from);
}
