package common;

/** A page that hosts a chat list and hears that its chats changed (deleted). */
public interface ConversationsListener {
    void onConversationsChanged();
}
