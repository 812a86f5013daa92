package o;

import android.content.Context;
import android.content.Intent;

import com.sysabex.bip.xmpp.ChatService;
import com.sysabex.biputil.ServiceStarter;

/** Starts the chat service (which connects, sends what waits and fetches what the server holds); reason goes to the log. */
public class ServiceHelper {

    public void startService(Context context, String reason) {
        ServiceStarter.startService(context, new Intent(context, ChatService.class).putExtra("ACTION_PUSH_FETCH", true), reason);
    }
}
