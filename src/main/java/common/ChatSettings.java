package common;

import com.sysabex.bip.xmpp.client.smack.SecretChatStateCache;

/** A chat's own settings as its conversation row keeps them. */
public final class ChatSettings {
    private ChatSettings() {
    }

    /** Whether the chat's secret mode is on: it has a secret timer (the conversation's is_secret seconds, SecretChatStateCache). */
    public static boolean isEnabled(String jid) {
        return SecretChatStateCache.getStateAndCache(jid) > 0;
    }
}
