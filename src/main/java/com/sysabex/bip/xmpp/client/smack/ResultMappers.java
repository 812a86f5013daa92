package com.sysabex.bip.xmpp.client.smack;

import com.sysabex.biputil.UpdateFlags;

import io.reactivex.functions.Function;

import org.jivesoftware.smack.packet.Packet;

/** Answer mappers: 2 a sent message gives its packet id; 4 the preferences answer marks the one-time fetch done. */
public final class ResultMappers implements Function {
    public final Object owner;
    public final int selector;

    public ResultMappers(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public Object apply(Object value) {
        switch (selector) {
            case 2:
                return ((Packet) owner).getPacketID();
            case 4:
                UpdateFlags.setBoolean("OLD_PREFERENCES_SETTINGS_FETCHED", true);
                return value;
            default:
                return value;
        }
    }
}
