package com.sysabex.bip.xmpp.client.smack;

import android.content.Context;

import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.bip.xmpp.client.interfaces.data.XmppConfig;

import dagger.Lazy;

/** The presenter's group requests: they go out over the presenter's connection as the own account. */
public final class GroupChatManager {
    public final MessagingPresenter presenter;
    public final Object workCallbacks;
    public final XmppConfig xmppConfig;
    public final Lazy e2eFeatureProvider;
    public final Lazy userRepositoryProvider;
    public final Context context;
    public final Lazy chatManagerProvider;
    public final Lazy groupSyncProvider;
    public final Lazy settingsProvider;
    public final Lazy connectionProvider;

    public GroupChatManager(MessagingPresenter presenter, Object workCallbacks, XmppConfig xmppConfig,
                            Lazy e2eFeatureProvider, Lazy userRepositoryProvider, Context context,
                            Lazy chatManagerProvider, Lazy groupSyncProvider, Lazy settingsProvider) {
        this.presenter = presenter;
        this.workCallbacks = workCallbacks;
        this.xmppConfig = xmppConfig;
        this.e2eFeatureProvider = e2eFeatureProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.context = context;
        this.chatManagerProvider = chatManagerProvider;
        this.groupSyncProvider = groupSyncProvider;
        this.settingsProvider = settingsProvider;
        this.connectionProvider = presenter.connectionProvider;
    }
}
