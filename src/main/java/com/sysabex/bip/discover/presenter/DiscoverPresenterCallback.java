package com.sysabex.bip.discover.presenter;

import android.content.Context;

import com.sysabex.bip.AppContextHolder;
import com.sysabex.bip.discover.module.DiscoverModule;
import com.sysabex.bip.discover.module.DiscoverModuleApi;
import com.sysabex.bip.discover.net.entity.listservices.ListServicesResponse;
import com.sysabex.bip.logger.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * The discover tab's service list request's two ends. 1: the server's answer: the time of this fetch is kept (the tab
 * asks anew only once it is older than the configured lifetime) and the answer goes on the module's serviceUpdates,
 * where the tab stores it. 2: a failed fetch: the tab shows what is stored.
 */
public final class DiscoverPresenterCallback implements Consumer<Object> {
    /** The settings file and key of the last service list fetch (ms since the epoch). */
    public static final String SETTINGS = "com.sysabex.bip.SETTINGS";
    public static final String LAST_FETCH_KEY = "last_cache_update_tes_list_serv_v3";

    private final int kind;
    private final DiscoverModule module;

    public DiscoverPresenterCallback(int kind, DiscoverModuleApi module) {
        if (kind != 1 && kind != 2) {
            throw new IllegalArgumentException("no discover callback " + kind);
        }
        this.kind = kind;
        this.module = (DiscoverModule) module;
    }

    @Override
    public void accept(Object value) {
        if (kind == 1) {
            AppContextHolder.getContext().getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit()
                    .putLong(LAST_FETCH_KEY, System.currentTimeMillis()).apply();
            module.serviceUpdates.onNext((ListServicesResponse) value);
        } else {
            AppLogger.error("DiscoverPresenterCallback", "new discover : listServices failed", (Throwable) value);
            module.refreshSubject.onNext(Boolean.TRUE);
        }
    }
}
