/*
 * Registers the FCM provider at app startup: create delegates to registerComponent, which fills a
 * Particle with the context and an ImageItemsCollector and hands it to Obsalio with a callback
 * that reports failures.
 */
package com.obsalio.nmfcm;

import fcm.provider.component.Particle;
import fcm.provider.component.ImageItemsCollector;

import android.content.Context;

import androidx.startup.Initializer;

import com.google.android.gms.common.GoogleApiAvailability;
import kotlin.collections.CollectionsKt;
import com.obsalio.NMInitializer;
import com.obsalio.Obsalio;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

import java.util.List;

import kotlin.Unit;

/**
 * Startup initializer that registers the FCM provider with Obsalio, but only when Google Play
 * services are usable.
 */
public final class NMFCMProviderInitializer implements Initializer<Unit> {
    private final boolean isGmsAvailable(Context context) {
        // A status of 0 is ConnectionResult.SUCCESS; any other status, or a null context, skips
        // registration.
        return context != null && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
    }

    @Override
    public Unit create(Context context) {
        registerComponent(context);
        return Unit.INSTANCE;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // androidx.startup runs NMInitializer before this initializer, so Obsalio is already set
        // up when registration happens.
        return CollectionsKt.listOf(new Class[]{NMInitializer.class});
    }

    public void registerComponent(Context context) {
        NullChecks.checkNotNullParameter(context, "context");
        // When Play services are unusable nothing is registered and no callback fires.
        if (isGmsAvailable(context)) {
            Particle particle = new Particle();
            particle.context = context;
            particle.collector = new ImageItemsCollector(context);
            Obsalio.registerProviderComponent(particle, new FcmRegistrationCallback(0));
        }
    }
}
