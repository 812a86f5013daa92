package o;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** RxJava 2's PublishSubject under the obfuscated Observable (cek): a_ is onNext, ı the time-window buffer. */
public final class PublishSubject<T> extends cek<T> {

    private final io.reactivex.subjects.PublishSubject<T> subject;

    private PublishSubject(io.reactivex.subjects.PublishSubject<T> subject) {
        super(subject);
        this.subject = subject;
    }

    public static <T> PublishSubject<T> create() {
        return new PublishSubject<>(io.reactivex.subjects.PublishSubject.create());
    }

    public void a_(T value) {
        subject.onNext(value);
    }

    /** The items of each time window, collected into the supplier's collection. */
    public <U extends Collection<? super T>> cek<U> ı(long timespan, TimeUnit unit, Scheduler scheduler, Callable<U> supplier) {
        Observable<U> buffers = subject.buffer(timespan, unit, scheduler, Integer.MAX_VALUE, supplier, false);
        return cek.ı(buffers);
    }
}
