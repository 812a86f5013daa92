package com.sysabex.bip.xmpp;

import android.content.Context;
import android.content.SharedPreferences;

import com.sysabex.bip.xmpp.client.interfaces.data.MessageSink;
import com.sysabex.bip.xmpp.client.interfaces.data.XmppConfig;

import unnamed.PreferencesProvider;

/**
 * The XMPP client's configuration: where message rows go ({@link #messageSink}) and the preferences that hold the
 * one-time update flags (OLD_GROUPS_FETCHED ..., read by UpdateFlags).
 */
public class XmppManager implements XmppConfig {
    public final MessageSink messageSink;
    public final SharedPreferences updateFlags;

    public XmppManager(Context context) {
        this.messageSink = new MessageWriter(context);
        this.updateFlags = PreferencesProvider.getPreferences();
    }
}
