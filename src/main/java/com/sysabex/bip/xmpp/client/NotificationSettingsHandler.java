package com.sysabex.bip.xmpp.client;

import org.jivesoftware.smack.packet.Packet;

import io.reactivex.Observable;

/**
 * Sets one of the account's notification preferences on the server (the preferences IQ, as setProfileAvatarFlag
 * sends it); once the server answers, the phone keeps the value under the preference's key (IntFlagCallbacks).
 */
public final class NotificationSettingsHandler {

    private final MessagingPresenter presenter;

    NotificationSettingsHandler(MessagingPresenter presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    public Observable<Packet> updateNotificationSetting(int setting, boolean enabled) {
        return (Observable<Packet>) presenter.setProfileAvatarFlag(setting, enabled);
    }
}
