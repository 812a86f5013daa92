/*
 * Gets the messaging presenter from the dependency-injection component at startup and hands it to
 * androidx.startup as this initializer's result. It runs only after the app component and discover
 * component initializers.
 */
package com.sysabex.bip.startup.components.di;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.startup.Initializer;

import kotlin.collections.CollectionsKt;
import com.sysabex.bip.di.AppComponentImpl;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.data.net.pinning.ComponentProvider;

import dagger.internal.DoubleCheck;

import java.util.List;

@StabilityInferred(parameters = 1)
public final class MessagingPresenterInitializer implements Initializer<MessagingPresenter> {
    public static final int $stable = 0;

    @Override
    public List<Class<? extends Initializer<? extends Object>>> dependencies() {
        return CollectionsKt.listOf(new Class[]{AppComponentInitializer.class, DiscoverComponentInitializer.class});
    }

    @Override
    public MessagingPresenter create(Context context) {
        NullChecks.checkNotNullParameter(context, "context");

        // This cast only works if the component is an AppComponentImpl. DoubleCheck.lazy wraps its
        // presenter provider, and get resolves the presenter at once.
        Object obj = DoubleCheck.lazy(((AppComponentImpl) ComponentProvider.provideComponent(context)).messagingPresenterProvider).get();
        NullChecks.checkNotNullExpressionValue(obj, "get(...)");

        return (MessagingPresenter) obj;
    }
}
