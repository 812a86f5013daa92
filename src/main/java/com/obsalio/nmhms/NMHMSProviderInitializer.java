/*
 * Registers the HMS provider at app startup: create delegates to registerComponent, which wraps
 * the context in an NMHMSProvider and registers it with Obsalio, using a callback that reports
 * failures.
 */
package com.obsalio.nmhms;

import android.content.Context;

import androidx.startup.Initializer;

import com.huawei.hms.api.HuaweiApiAvailability;
import kotlin.collections.CollectionsKt;
import com.obsalio.NMInitializer;
import com.obsalio.Obsalio;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

import java.util.List;

import kotlin.Unit;

/**
 * Startup initializer that registers the HMS provider with Obsalio when Huawei Mobile Services are
 * usable.
 */
public final class NMHMSProviderInitializer implements Initializer<Unit> {
    private final boolean isHmsAvailable(Context context) {
        // Only a status of 0 counts as available, and a null context also gives false.
        return context != null && HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) == 0;
    }

    @Override
    public Unit create(Context context) {
        registerComponent(context);
        return Unit.INSTANCE;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // Listing NMInitializer here makes androidx.startup run that initializer first.
        return CollectionsKt.listOf(new Class[]{NMInitializer.class});
    }

    public void registerComponent(Context context) {
        NullChecks.checkNotNullParameter(context, "context");
        // When HMS is unavailable no provider is registered and no callback fires.
        if (isHmsAvailable(context)) {
            Obsalio.registerProviderComponent(new NMHMSProvider(context), new HmsRegistrationCallback(0));
        }
    }
}
