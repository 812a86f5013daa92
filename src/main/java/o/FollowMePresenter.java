package o;

import com.sysabex.bip.ui.chat.FollowMeActivity;

import common.EventStream;
import common.FollowMeIndicatorEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

/**
 * The follow-me screen's presenter (one, from ServiceLocator): while the screen is attached it watches the follow-me
 * indicator events and tells the screen (getEvents) when its user's session is hidden, that is ended.
 */
public final class FollowMePresenter {
    private final PublishSubject<FollowMeIndicatorEvent> events = PublishSubject.create();
    private FollowMeActivity activity;
    private AppComponent component;
    private Disposable watch;
    private boolean active;

    public void attach(FollowMeActivity activity) {
        this.activity = activity;
    }

    public void setComponent(AppComponent component) {
        this.component = component;
    }

    public void init() {
        if (watch != null) {
            watch.dispose();
        }
        watch = EventStream.listen(FollowMeIndicatorEvent.class)
                .filter(event -> activity != null && "hide".equals(event.getAction()) && event.getJid() != null
                        && event.getJid().equals(activity.sessionJid))
                .subscribe(events::onNext);
    }

    public Observable<FollowMeIndicatorEvent> getEvents() {
        return events;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void pause() {
        active = false;
    }
}
