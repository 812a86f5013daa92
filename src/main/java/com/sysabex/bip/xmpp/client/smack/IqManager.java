package com.sysabex.bip.xmpp.client.smack;

import android.content.SharedPreferences;

import com.sysabex.bip.xmpp.client.MessagingPresenter;
import com.sysabex.bip.xmpp.client.smack.iq.PreferencesIQ;

import io.reactivex.Observable;

/** The presenter's IQ requests (settings, profile, reports) go out through its connection. */
public final class IqManager {
    public final MessagingPresenter presenter;
    /** The preferences holding the one-time update flags (UpdateFlags reads them). */
    public final SharedPreferences updateFlags;

    public IqManager(MessagingPresenter presenter, SharedPreferences updateFlags) {
        this.presenter = presenter;
        this.updateFlags = updateFlags;
    }

    /**
     * Asks for the stored preferences, where the avatar privacy flag lives (setProfileAvatarFlag sets it there);
     * an answer marks AVATAR_PRIVACY_FETCHED, so login asks only once. A null packet id keeps the IQ's own.
     */
    public Observable fetchAvatarPrivacy(String packetId) {
        PreferencesIQ iq = new PreferencesIQ();
        if (packetId != null) {
            iq.setPacketID(packetId);
        }
        return IqSender.getInstance().sendIq(presenter.xmppConnection, iq)
                .doOnNext(answer -> updateFlags.edit().putBoolean("AVATAR_PRIVACY_FETCHED", true).apply());
    }
}
