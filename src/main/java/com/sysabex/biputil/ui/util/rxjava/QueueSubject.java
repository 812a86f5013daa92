package com.sysabex.biputil.ui.util.rxjava;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.subjects.Subject;
import io.reactivex.subjects.UnicastSubject;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A send queue: items pushed with onNext wait until its single subscriber takes them, in order.
 * disposableRef holds that subscriber's subscription, so callers subscribe the queue only once.
 */
public final class QueueSubject extends Observable<QueuedItem> {
    public final AtomicReference<Disposable> disposableRef = new AtomicReference<>();
    private final Subject<QueuedItem> items = UnicastSubject.<QueuedItem>create().toSerialized();
    private final AtomicReference<Boolean> taken = new AtomicReference<>(false);

    public void onNext(QueuedItem item) {
        items.onNext(item);
    }

    @Override
    protected void subscribeActual(Observer<? super QueuedItem> observer) {
        // a second subscriber (two callers racing past the disposableRef check) gets nothing
        if (!taken.compareAndSet(false, true)) {
            EmptyDisposable.complete(observer);
            return;
        }
        items.doOnSubscribe(disposableRef::set).subscribe(observer);
    }
}
