/*
 * Reports a Throwable via ErrorLogic.trackError, taking the analytics tracker and propMethod from
 * the given completable transformer.
 */
package com.sysabex.data.net

class ErrorLogicCompletableHandler(
    private val transformer: ErrorLogicCompletableTransformer,
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        ErrorLogic.trackError(ImosRestApi.errorLogic, transformer.analytics, t, transformer.propMethod)
    }
}
