package o;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

/** A view's clicks as a stream (each click emits the view); disposing removes the click listener. */
public final class ClickSource extends Observable<Object> {
    private final View view;

    public ClickSource(View view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        observer.onSubscribe(Disposables.fromAction(() -> view.setOnClickListener(null)));
        view.setOnClickListener(observer::onNext);
    }
}
