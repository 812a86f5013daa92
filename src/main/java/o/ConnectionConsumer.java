package o;

import com.sysabex.bip.XmppInfoService;
import com.sysabex.bip.util.ConnectionState;

import io.reactivex.functions.Consumer;

/** The reachability check's answer is shown beside the connection state on the XMPP info overlay. */
public final class ConnectionConsumer implements Consumer<Boolean> {

    private final XmppInfoService service;
    private final ConnectionState state;

    public ConnectionConsumer(XmppInfoService service, ConnectionState state) {
        this.service = service;
        this.state = state;
    }

    @Override
    public void accept(Boolean reachable) {
        XmppInfoService.updateStateText(service, state, reachable);
    }
}
