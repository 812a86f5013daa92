package o;

import com.sysabex.bip.XmppInfoService;

import io.reactivex.functions.Consumer;

/** When the state stream fails, the XMPP info overlay shows its idle text. */
public final class StateErrorConsumer implements Consumer<Throwable> {

    private final XmppInfoService service;

    public StateErrorConsumer(XmppInfoService service) {
        this.service = service;
    }

    @Override
    public void accept(Throwable error) {
        XmppInfoService.showIdleText(service);
    }
}
