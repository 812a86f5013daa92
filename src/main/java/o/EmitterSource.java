package o;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** Observable.create's source as the older settings pages write it: subscribe gets an o.Emitter. */
@FunctionalInterface
public interface EmitterSource<T> extends ObservableOnSubscribe<T> {

    void subscribe(Emitter<T> emitter);

    @Override
    default void subscribe(ObservableEmitter<T> emitter) {
        subscribe(new Emitter<>(emitter));
    }
}
