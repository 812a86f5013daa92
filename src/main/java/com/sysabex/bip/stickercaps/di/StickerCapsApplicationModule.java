/*
 * Supplies the sticker feature's dependency bindings. The application object serves as the
 * Context, and the store and cache data sources come from their shared INSTANCE singletons. The
 * sink and repository interfaces are bound to implementations that the injector builds and passes
 * in.
 */
package com.sysabex.bip.stickercaps.di;

import android.app.Application;
import android.content.Context;

import o.CapsCacheDataSource;
import o.CapsDataSource;
import o.CapsRepository;
import o.CapsRepositoryImpl;
import o.CapsSink;
import o.CapsSinkImpl;
import o.CapsStoreDataSource;
import dagger.Provides;

public class StickerCapsApplicationModule {

    /**
     * Held for the module's lifetime and handed out wherever a Context is injected.
     */
    private final Application application;

    public StickerCapsApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    public Context provideContext() {
        return this.application;
    }

    @Provides
    public CapsDataSource provideCapsStore() {
        return CapsStoreDataSource.INSTANCE;
    }

    @Provides
    public CapsDataSource provideCapsCache() {
        return CapsCacheDataSource.INSTANCE;
    }

    @Provides
    public CapsSink bindSink(CapsSinkImpl impl) {
        return impl;
    }

    @Provides
    public CapsRepository bindRepository(CapsRepositoryImpl impl) {
        return impl;
    }
}
