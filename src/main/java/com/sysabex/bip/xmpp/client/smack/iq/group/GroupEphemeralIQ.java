package com.sysabex.bip.xmpp.client.smack.iq.group;

import com.sysabex.bip.xmpp.client.smack.iq.KeyValueIQ;

/** Sets a group's disappearing-message time: {@code <query xmlns="tims:xmpp:muc"><ephemeral>duration</ephemeral></query>} (SET, to the group). */
public class GroupEphemeralIQ extends KeyValueIQ {
    public final long duration;

    public GroupEphemeralIQ(String groupJid, long duration) {
        super("query", "tims:xmpp:muc");
        this.duration = duration;
        setType(Type.SET);
        setTo(groupJid);
        addField("ephemeral", String.valueOf(duration));
    }
}
