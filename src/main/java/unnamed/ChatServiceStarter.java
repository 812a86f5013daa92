package unnamed;

import android.content.Context;

import com.sysabex.bip.xmpp.ChatService;

/** Starts the messaging service (it connects on start). */
public final class ChatServiceStarter {

    private ChatServiceStarter() {
    }

    public static void start(Context context) {
        context.startService(new android.content.Intent(context, ChatService.class));
    }
}
