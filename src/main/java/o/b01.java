package o;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableTransformer;

/** RxJava's Completable under the obfuscated names the location screen calls: i is compose, v is subscribe. */
public abstract class b01 extends Completable {
    public final b01 i(CompletableTransformer transformer) {
        Completable composed = compose(transformer);
        if (composed instanceof b01) {
            return (b01) composed;
        }
        return new b01() {
            @Override
            protected void subscribeActual(CompletableObserver observer) {
                composed.subscribe(observer);
            }
        };
    }

    public final void v(CompletableObserver observer) {
        subscribe(observer);
    }
}
