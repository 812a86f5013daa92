package com.sysabex.bip.xmpp.client.smack

import io.reactivex.Observable
import io.reactivex.Single

/** RxJava's firstOrError under the short name the E2E retry manager calls: the first item, or an error when none comes. */
internal fun <T> Observable<T>.k(): Single<T> = firstOrError()
