/*
 * Runs as an androidx.startup component that starts the end-to-end encryption manager during app
 * startup. The framework calls create, which hands off to initialize and returns Unit.INSTANCE as
 * a placeholder result. The dependency list makes the logger initializer run first.
 */
package com.sysabex.bip.startup.components;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.startup.Initializer;

import kotlin.collections.CollectionsKt;
import com.sysabex.bip.e2e.ProviderInitializationException;
import com.sysabex.bip.e2e.E2eManager;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.biputil.crashtracker.CrashTracker;

import java.util.List;

import kotlin.Unit;

@StabilityInferred(parameters = 1)
public final class E2ESecurityProviderInitializer implements Initializer {
    public static final int $stable = 0;

    @Override
    public Object create(Context context) {
        initialize(context);
        return Unit.INSTANCE;
    }

    @Override
    public List<Class<LoggerInitializer>> dependencies() {
        return CollectionsKt.listOf(LoggerInitializer.class);
    }

    public void initialize(Context context) {
        NullChecks.checkNotNullParameter(context, "context");

        // A ProviderInitializationException is recorded with CrashTracker and not rethrown, so app
        // startup carries on.
        try {
            E2eManager.init();
        } catch (ProviderInitializationException e) {
            CrashTracker.record(e);
        }
    }
}
