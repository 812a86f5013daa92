package o;

import com.sysabex.bip.location.service.FollowMeFusedService;

import io.reactivex.functions.Consumer;

/** The follow-me location service's minute timer (id 11): ends the sessions whose time is up (the service stops when none is left). */
public final class FollowMeDoNextConsumer implements Consumer<Object> {
    private final FollowMeFusedService service;
    private final int id;

    public FollowMeDoNextConsumer(FollowMeFusedService service, int id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public void accept(Object tick) {
        if (id == 11 && service.xmppManager != null) {
            service.xmppManager.finishAllSessions(service);
        }
    }
}
