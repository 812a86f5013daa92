package o;

import com.sysabex.data.util.JidUtils;

/** Chat kinds that take no replies: channels, and services, which only send. */
public final class ChatTypes {

    private ChatTypes() {
    }

    public static boolean isChannel(String jid) { return JidUtils.isBroadcast(jid); }

    public static boolean isReadOnly(String jid) { return JidUtils.isService(jid); }
}
