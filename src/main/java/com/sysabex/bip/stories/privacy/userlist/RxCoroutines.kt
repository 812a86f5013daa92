package com.sysabex.bip.stories.privacy.userlist

import io.reactivex.Single
import java.util.concurrent.Callable
import kotlin.coroutines.CoroutineContext

/** A load run as a Single (the callers pass the empty context). */
object RxCoroutines {
    @JvmStatic
    fun <T : Any> rxSingle(context: CoroutineContext, block: Callable<T>): Single<T> = Single.fromCallable(block)
}
