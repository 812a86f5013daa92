package unnamed;

import com.sysabex.bip.util.ConnectionState;

/**
 * What a bound client may ask of the chat service (com.sysabex.bip.xmpp.ChatService): its binder
 * hands out this view of it.
 */
public interface ChatService2 {

    /** Makes the service ready to send: starts connecting and logging in unless it already is. */
    void prepare();

    /**
     * Sends a text to a chat. isGroup 1 sends to a group chat, 0 to one person. Sends queued
     * before the login completes go out, in order, once it has.
     */
    void sendMessage(String to, String body, String repliedMessageId, String attachmentPath,
                     int contentType, int isGroup, int isSecret);

    boolean isAuthenticated();

    ConnectionState getConnectionState();
}
