/*
 * Builds the application's dependency-injection component during startup and returns it as this
 * initializer's result, with no prerequisites. Other initializers list this one as a dependency so
 * the component exists before they fetch it again through ComponentProvider.
 */
package com.sysabex.bip.startup.components.di;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.startup.Initializer;

import com.sysabex.bip.di.AppComponent;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.data.net.pinning.ComponentProvider;

import java.util.List;

import kotlin.collections.EmptyList;

@StabilityInferred(parameters = 1)
public final class AppComponentInitializer implements Initializer<AppComponent> {
    public static final int $stable = 0;

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return EmptyList.INSTANCE;
    }

    @Override
    public AppComponent create(Context context) {
        NullChecks.checkNotNullParameter(context, "context");
        return ComponentProvider.provideComponent(context);
    }
}
