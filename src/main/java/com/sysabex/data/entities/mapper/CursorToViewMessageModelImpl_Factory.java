/*
 * Builds CursorToViewMessageModelImpl instances for Dagger, handing each one its audio message
 * repository as a Lazy. get() wraps the stored Provider with DoubleCheck.lazy, so the repository
 * is requested from the Provider only on the first Lazy.get() and that value is then reused by
 * that instance.
 */
package com.sysabex.data.entities.mapper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class CursorToViewMessageModelImpl_Factory implements Factory {
    private final Provider audioMessageRepositoryProvider;

    public CursorToViewMessageModelImpl_Factory(
            Provider audioMessageRepositoryProvider) {
        this.audioMessageRepositoryProvider = audioMessageRepositoryProvider;
    }

    @Override
    public CursorToViewMessageModelImpl get() {
        // Each call wraps the Provider in a new Lazy, so separate instances do not share one
        // cached repository through it.
        return newInstance(DoubleCheck.lazy(audioMessageRepositoryProvider));
    }

    public static CursorToViewMessageModelImpl_Factory create(
            Provider audioMessageRepositoryProvider) {
        return new CursorToViewMessageModelImpl_Factory(audioMessageRepositoryProvider);
    }

    // Lets callers construct the object directly from an existing Lazy, bypassing the stored
    // Provider.
    public static CursorToViewMessageModelImpl newInstance(
            Lazy audioMessageRepository) {
        return new CursorToViewMessageModelImpl(audioMessageRepository);
    }
}
