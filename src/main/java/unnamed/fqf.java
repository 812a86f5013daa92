package unnamed;

import io.reactivex.ObservableEmitter;

/** RxJava 2's ObservableEmitter under its obfuscated name: a(value) = onNext, a(error) = onError, C_() = onComplete. */
public final class fqf<T> {
    private final ObservableEmitter<T> emitter;

    public fqf(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    public void a(T value) {
        emitter.onNext(value);
    }

    public void a(Throwable error) {
        emitter.onError(error);
    }

    public void C_() {
        emitter.onComplete();
    }
}
