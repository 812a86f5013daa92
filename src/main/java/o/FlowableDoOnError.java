package o;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/** A flowable that tells onError of each error before it goes down (RxJava's doOnError). */
public final class FlowableDoOnError<T> extends Flowable<T> {
    private final Flowable<T> source;

    public FlowableDoOnError(Publisher<T> source, Consumer<? super Throwable> onError) {
        this.source = Flowable.fromPublisher(source).doOnError(onError);
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(subscriber);
    }
}
