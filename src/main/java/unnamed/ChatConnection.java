package unnamed;

import android.content.Context;

/** The chat (XMPP) connection a SecretChatManager is made with: the context its broadcasts go out from. */
public interface ChatConnection {

    Context getContext();
}
