/*
 * Each subscriber gets its own watcher, which is both the subscriber's disposable and the view's
 * text listener; disposing it removes the listener on the main thread.
 */
package o

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/** The text of a text view, first as it is, then after each change (on the main thread). */
class ViewTextChangeObservable(private val view: TextView) : Observable<ViewTextChangeObservable.Change>() {

    /** One state of the view's text. */
    class Change(private val text: CharSequence) {
        fun text(): CharSequence = text
    }

    override fun subscribeActual(observer: Observer<in Change>) {
        val watcher = Watcher(view, observer)
        observer.onSubscribe(watcher)
        view.addTextChangedListener(watcher)
        // The current text is emitted once at subscription, before any change, so a subscriber
        // starts with the view's state.
        observer.onNext(Change(view.text))
    }

    private class Watcher(private val view: TextView, private val observer: Observer<in Change>) :
        MainThreadDisposable(), TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // toString snapshots the text, since the sequence passed in may change later;
            // callbacks that arrive after disposal are dropped.
            if (!isDisposed) observer.onNext(Change(s.toString()))
        }

        override fun afterTextChanged(s: Editable) {}

        override fun onDispose() {
            view.removeTextChangedListener(this)
        }
    }
}
