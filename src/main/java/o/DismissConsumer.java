package o;

import com.sysabex.bip.XmppInfoService;

import java.util.List;

import io.reactivex.functions.Consumer;

/** A window of taps on the XMPP info overlay goes to handleParticipants (three or more close it). */
public final class DismissConsumer implements Consumer<List> {

    private final XmppInfoService service;

    public DismissConsumer(XmppInfoService service) {
        this.service = service;
    }

    @Override
    public void accept(List taps) {
        XmppInfoService.handleParticipants(service, taps);
    }
}
