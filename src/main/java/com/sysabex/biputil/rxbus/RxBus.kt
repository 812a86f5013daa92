package com.sysabex.biputil.rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/** The app-wide event bus: events put on [bus] reach every observer of their type. */
object RxBus {
    @JvmStatic
    val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    /** The events of the given type, from now on. */
    @JvmStatic
    fun <T : Any> observe(type: Class<T>): Observable<T> = bus.ofType(type)

    @JvmStatic
    fun <T : Any> ofType(type: Class<T>): Observable<T> = observe(type)

    fun <T : Any> get(type: Class<T>): Observable<T> = observe(type)

    @JvmStatic
    fun <T : Any> listen(type: Class<T>): Observable<T> = observe(type)

    /** Puts [event] on the bus. */
    @JvmStatic
    fun publish(event: Any) = bus.onNext(event)

    /** [publish] under the name the chat import calls. */
    fun onNext(event: Any) = publish(event)
}
