/*
 * Supplies two singletons: a coroutine scope whose supervisor job keeps one failing child from
 * cancelling its siblings or the scope, and a CoroutineHelper.
 */
package com.sysabex.bip.di;

import javax.inject.Singleton;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

import common.CoroutineHelper;

public final class CoroutinesModule {

    @Singleton
    public final CoroutineScope provideCoroutineScope() {
        // The exception handler joins the supervisor job's context, so an uncaught failure in any
        // coroutine launched here is routed to it.
        return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus((CoroutineContext) (CoroutineExceptionHandler) new LoggingExceptionHandler(CoroutineExceptionHandler.Key)));
    }

    @Singleton
    public final CoroutineHelper provideCoroutineHelper() {
        return new CoroutineHelper((byte) 0);
    }
}
