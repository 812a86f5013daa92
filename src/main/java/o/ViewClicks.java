package o;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;

/** The taps on a view, as an Observable (the listener is removed when the stream is disposed). */
public class ViewClicks extends Observable<Object> {

    private final Observable<Object> clicks;

    public ViewClicks(View view) {
        clicks = Observable.create(emitter -> {
            view.setOnClickListener(v -> emitter.onNext(v));
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        clicks.subscribe(observer);
    }
}
