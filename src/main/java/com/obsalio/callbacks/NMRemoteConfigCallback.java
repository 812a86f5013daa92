/*
 * Turns a Kotlin coroutine continuation that yields a map of remote-config entries into two plain
 * callbacks; a caller subclasses this and implements onRemoteConfigFetched and
 * onRemoteConfigError.
 */
package com.obsalio.callbacks;

import com.obsalio.RemoteConfigEntry;

import java.util.HashMap;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.m;
import kotlinx.coroutines.m0;
import kotlinx.coroutines.scheduling.e;

public abstract class NMRemoteConfigCallback implements Continuation<HashMap<String, RemoteConfigEntry>> {
    @Override
    public CoroutineContext getContext() {
        e scheduler = m0.a;
        return m.a;
    }

    @Override
    public void resumeWith(Object obj) {
        // A successful Result holds the map itself, which is handed to onRemoteConfigFetched.
        if (Result.isSuccess_impl(obj)) {
            if (Result.isFailure_impl(obj)) {
                obj = null;
            }
            onRemoteConfigFetched((HashMap) obj);
            return;
        }
        // A failed Result reaches onRemoteConfigError as the string form of its exception.
        onRemoteConfigError(String.valueOf(Result.exceptionOrNull_impl(obj)));
    }

    public abstract void onRemoteConfigError(String str);

    public abstract void onRemoteConfigFetched(HashMap<String, RemoteConfigEntry> hashMap);
}
