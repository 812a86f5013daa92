package o;

import com.sysabex.bip.XmppInfoService;
import com.sysabex.bip.util.ConnectionState;

import io.reactivex.functions.Consumer;

/** A new connection state is shown on the XMPP info overlay. */
public final class StateNextConsumer implements Consumer<Object> {

    private final XmppInfoService service;

    public StateNextConsumer(XmppInfoService service) {
        this.service = service;
    }

    @Override
    public void accept(Object state) {
        XmppInfoService.updateConnectionState(service, (ConnectionState) state);
    }
}
