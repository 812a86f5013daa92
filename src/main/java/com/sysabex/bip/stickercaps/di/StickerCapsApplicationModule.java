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
import o.ProviderMethod;

public class StickerCapsApplicationModule {

    private final Application application;

    public StickerCapsApplicationModule(Application application) {
        this.application = application;
    }

    @ProviderMethod
    public Context provideContext() {
        return this.application;
    }

    @ProviderMethod
    public CapsDataSource provideCapsStore() {
        return CapsStoreDataSource.INSTANCE;
    }

    @ProviderMethod
    public CapsDataSource provideCapsCache() {
        return CapsCacheDataSource.INSTANCE;
    }

    @ProviderMethod
    public CapsSink bindSink(CapsSinkImpl impl) {
        return impl;
    }

    @ProviderMethod
    public CapsRepository bindRepository(CapsRepositoryImpl impl) {
        return impl;
    }
}
