package o;

import com.sysabex.bip.XmppInfoService;

import io.reactivex.functions.Consumer;

/** Each tick refreshes the XMPP info overlay's stopwatch and message counts. */
public final class TimerConsumer implements Consumer<Long> {

    private final XmppInfoService service;

    public TimerConsumer(XmppInfoService service) {
        this.service = service;
    }

    @Override
    public void accept(Long tick) {
        XmppInfoService.updateTimerViews(service);
    }
}
