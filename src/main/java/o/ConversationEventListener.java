package o;

/** Hears that a chat changed. */
public interface ConversationEventListener {
    void onEvent(ConversationEvent event);
}
