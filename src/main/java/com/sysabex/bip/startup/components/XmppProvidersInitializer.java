/*
 * Runs the Smack XMPP initialization once during app startup. create calls initialize and returns
 * Unit.INSTANCE, and no other initializer has to run first.
 */
package com.sysabex.bip.startup.components;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.startup.Initializer;

import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.xmpp.client.smack.SmackInitializer;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;

@StabilityInferred(parameters = 1)
public final class XmppProvidersInitializer implements Initializer {
    public static final int $stable = 0;

    @Override
    public Object create(Context context) {
        initialize(context);
        return Unit.INSTANCE;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return EmptyList.INSTANCE;
    }

    public void initialize(Context context) {
        NullChecks.checkNotNullParameter(context, "context");

        // The context is only null-checked here, because SmackInitializer.init takes no arguments.
        SmackInitializer.init();
    }
}
