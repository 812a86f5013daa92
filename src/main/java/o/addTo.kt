package o

import io.reactivex.disposables.Disposable
import shared.DisposableBag

/** Keeps the subscription in the screen's bag, to end with the others. */
fun Disposable.addTo(bag: DisposableBag): Disposable = apply { bag.add(this) }

/** The same, for a screen's CompositeDisposable. */
fun Disposable.addTo(bag: io.reactivex.disposables.CompositeDisposable): Disposable = apply { bag.add(this) }
