package com.sysabex.bip.xmpp.client.smack.iq;

/** Asks for the muted users: {@code <query xmlns="tims:xmpp:usermute"/>} (the namespace of the user mute). */
public class MutedUsersIQ extends KeyValueIQ {
    public MutedUsersIQ() {
        super("query", "tims:xmpp:usermute");
    }
}
