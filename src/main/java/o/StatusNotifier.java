package o;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.data.ChatProvider;

/** Tells the screens that read the chat provider's messages that a message's state changed. */
public final class StatusNotifier {

    /** The message packetId of conversation conversationId changed state: the messages' observers reload. */
    public void notifyStatusChanged(String conversationId, String packetId) {
        BipApplication.getAppContext().getContentResolver().notifyChange(ChatProvider.MESSAGES_URI, null);
    }
}
