package o;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** A stream that its owner feeds with onNext and others observe. */
public final class RxSubject<T> {
    private final Subject<T> subject = PublishSubject.<T>create().toSerialized();

    public void onNext(T value) {
        subject.onNext(value);
    }

    public Observable<T> observe() {
        return subject.hide();
    }
}
