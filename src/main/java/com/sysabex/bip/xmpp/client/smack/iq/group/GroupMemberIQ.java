package com.sysabex.bip.xmpp.client.smack.iq.group;

import com.sysabex.bip.xmpp.client.smack.iq.KeyValueIQ;

/** Adds a member to or removes one from a group: {@code <query xmlns="tims:xmpp:muc"><add>jid</add></query>} or {@code <remove>}. */
public class GroupMemberIQ extends KeyValueIQ {
    public final String memberJid;
    public final boolean add;

    public GroupMemberIQ(String memberJid, boolean add) {
        super("query", "tims:xmpp:muc");
        this.memberJid = memberJid;
        this.add = add;
        addField(add ? "add" : "remove", memberJid);
    }
}
