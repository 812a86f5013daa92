package o;

import io.reactivex.ObservableEmitter;

/** The emitter an EmitterSource gets: hands its items, error and end on to the stream's emitter. */
public final class Emitter<T> {

    private final ObservableEmitter<T> emitter;

    public Emitter(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    public void onNext(T value) {
        emitter.onNext(value);
    }

    public void onError(Throwable error) {
        emitter.onError(error);
    }

    public void onComplete() {
        emitter.onComplete();
    }
}
