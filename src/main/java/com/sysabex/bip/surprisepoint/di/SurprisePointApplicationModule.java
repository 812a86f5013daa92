/*
 * Dagger provider methods built around the Application given to the constructor: one returns an
 * API instance made by the factory, one returns that same Application as the Context, and one
 * hands the delegate implementation back as its interface type.
 */
package com.sysabex.bip.surprisepoint.di;

import android.app.Application;
import android.content.Context;

import dagger.Provides;
import o.SurprisePointApi;
import o.SurprisePointApiFactory;
import o.SurprisePointBindings;
import o.SurprisePointDelegate;

public class SurprisePointApplicationModule {
    private final Application application;

    public SurprisePointApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    public SurprisePointApi provideSurprisePointApi() {
        return SurprisePointApiFactory.create(SurprisePointApi.class);
    }

    @Provides
    Context getContext() {
        return application;
    }

    @Provides
    public SurprisePointDelegate bindSurprisePoint(SurprisePointBindings.DelegateImpl delegate) {
        return delegate;
    }
}
