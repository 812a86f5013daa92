package com.sysabex.biputil.rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/** The app-wide event bus: events put on [bus] reach every observer of their type. */
object RxBus {
    @JvmStatic
    val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    /** The bus's true/false events (the calls list's scroll lock), as the calls page's contacts subscribe to them. */
    @JvmStatic
    fun getInstance(): BooleanEvents = BooleanEvents

    object BooleanEvents {
        /** Subscribes onNext, onError, onComplete and onSubscribe to the Boolean events. */
        fun subscribe(
            onNext: io.reactivex.functions.Consumer<in Boolean>,
            onError: io.reactivex.functions.Consumer<in Throwable>,
            onComplete: io.reactivex.functions.Action,
            onSubscribe: io.reactivex.functions.Consumer<in io.reactivex.disposables.Disposable>,
        ): io.reactivex.disposables.Disposable =
            observe(java.lang.Boolean::class.java).map { it as Boolean }.subscribe(onNext, onError, onComplete, onSubscribe)
    }

    /** The events of the given type, from now on. */
    @JvmStatic
    fun <T : Any> observe(type: Class<T>): Observable<T> = bus.ofType(type)

    @JvmStatic
    fun <T : Any> ofType(type: Class<T>): Observable<T> = observe(type)

    fun <T : Any> get(type: Class<T>): Observable<T> = observe(type)

    @JvmStatic
    fun <T : Any> listen(type: Class<T>): Observable<T> = observe(type)

    /** The events of [type] (the attach menu's permission answers). */
    @JvmStatic
    fun <T : Any> toObservable(type: Class<T>): Observable<T> = observe(type)

    /** Puts [event] on the bus. */
    @JvmStatic
    fun publish(event: Any) = bus.onNext(event)

    /** [publish] under the name the chat import calls. */
    fun onNext(event: Any) = publish(event)
}
