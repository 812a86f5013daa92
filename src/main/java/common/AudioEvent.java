package common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import shared.AudioEventRequest;

/** The app's audio events (one instance, o.EventBus.getService): each posted request goes to the players listening. */
public final class AudioEvent {

    private final Subject<AudioEventRequest> requests = PublishSubject.<AudioEventRequest>create().toSerialized();

    public void post(AudioEventRequest request) {
        requests.onNext(request);
    }

    /** The requests posted from now on. */
    public Observable<AudioEventRequest> requests() {
        return requests;
    }
}
