package o;

import android.view.View;

import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;
import io.reactivex.Observer;

/** The view's clicks (RxBinding's). */
public final class ClickObservable extends Observable<Object> {
    private final View view;

    public ClickObservable(View view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        RxView.clicks(view).subscribe(observer);
    }
}
