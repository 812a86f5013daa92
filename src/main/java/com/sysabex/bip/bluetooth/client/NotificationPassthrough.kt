/*
 * Identity mapper. Returning the inner notification observable from flatMap flattens the stream of
 * observables into one stream of notification payloads.
 */
package com.sysabex.bip.bluetooth.client

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object NotificationPassthrough : (Observable<ByteArray>) -> ObservableSource<out ByteArray> {
    override fun invoke(notificationObservable: Observable<ByteArray>): ObservableSource<out ByteArray> {
        return notificationObservable
    }
}
