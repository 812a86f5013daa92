/*
 * Provides the discover module's service, repository and config as singletons built from the
 * application it is constructed with. The service and repository come from DiscoverModuleConfig
 * factory methods keyed by interface class.
 */
package com.sysabex.bip.discover.di;

import android.app.Application;

import javax.inject.Singleton;

import common.DiscoverConfig;
import common.DiscoverModuleConfig;
import common.DiscoverRepository;
import common.DiscoverService;

public class DiscoverApplicationModule {
    private final Application application;

    public DiscoverApplicationModule(Application application) {
        this.application = application;
    }

    @Singleton
    public DiscoverService provideDiscoverService() {
        this.application.getApplicationContext();
        return DiscoverModuleConfig.createService(DiscoverService.class);
    }

    @Singleton
    public DiscoverRepository provideDiscoverRepository() {
        this.application.getApplicationContext();
        return DiscoverModuleConfig.createRepository(DiscoverRepository.class);
    }

    @Singleton
    public DiscoverConfig provideDiscoverConfig() {
        DiscoverConfig.Companion companion = DiscoverConfig.Companion;
        // Returns the value held by DiscoverConfig's lazy instance rather than building a new
        // config.
        return DiscoverConfig.lazyInstance().getValue();
    }
}
