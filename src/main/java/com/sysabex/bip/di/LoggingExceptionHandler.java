/*
 * Acts as the coroutine exception handler for the shared scope. It logs every uncaught coroutine
 * exception and reports it through AppLogger.recordException only outside debug builds.
 */
package com.sysabex.bip.di;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import common.AppEnvironment;
import com.sysabex.bip.logger.AppLogger;

public final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public LoggingExceptionHandler(CoroutineExceptionHandler.Key key) {
        // The element is registered under the key it is given; the scope passes
        // CoroutineExceptionHandler.Key, which is the key coroutines use to find their handler.
        super((CoroutineContext.Key) key);
    }

    @Override
    public final void handleException(CoroutineContext coroutineContext, Throwable throwable) {
        AppLogger.error("CoroutineExceptionHandler", "got exception", throwable);
        AppEnvironment.Companion companion = AppEnvironment.Companion;
        // In debug builds the exception is only logged; it is not reported.
        if (AppEnvironment.isDebug()) {
            return;
        }
        AppLogger.recordException(throwable);
    }
}
