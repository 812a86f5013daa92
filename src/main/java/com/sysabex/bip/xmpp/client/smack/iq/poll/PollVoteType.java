/*
 * Defines two poll vote kinds, revoke and update, each holding the lowercase string that getValue
 * returns, plus a Companion instance and a cached entries list in declaration order.
 */
package com.sysabex.bip.xmpp.client.smack.iq.poll;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PollVoteType {
    REVOKE("revoke"),
    UPDATE("update");

    private static final EnumEntries<PollVoteType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final PollVoteTypeCompanion Companion = new PollVoteTypeCompanion();

    private final String value;

    PollVoteType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    public static EnumEntries<PollVoteType> getEntries() {
        return $ENTRIES;
    }
}
