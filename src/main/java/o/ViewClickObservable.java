package o;

import android.view.View;

import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;
import io.reactivex.Observer;

/** The clicks of a view (RxView.clicks under the name the generated invite page uses). */
public final class ViewClickObservable extends Observable<Object> {
    private final View view;

    public ViewClickObservable(View view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        RxView.clicks(view).subscribe(observer);
    }
}
