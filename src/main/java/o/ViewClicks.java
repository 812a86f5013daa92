package o;

import android.view.View;

import io.reactivex.Observable;

/** The taps on a view, as an event stream (the listener is removed when the stream is disposed). */
public class ViewClicks extends EventStream<Object> {

    public ViewClicks(View view) {
        super(Observable.create(emitter -> {
            view.setOnClickListener(v -> emitter.onNext(v));
            emitter.setCancellable(() -> view.setOnClickListener(null));
        }));
    }
}
