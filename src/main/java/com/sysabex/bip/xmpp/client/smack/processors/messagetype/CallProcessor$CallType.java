/*
 * Lists two call kinds, incoming and missed, each holding the lowercase string that getType
 * returns. The entries list is built once from values() and keeps declaration order.
 */
package com.sysabex.bip.xmpp.client.smack.processors.messagetype;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CallProcessor$CallType {
    INCOMING("incoming"),
    MISSED("missed");

    private static final EnumEntries<CallProcessor$CallType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public final String getType() {
        return this.type;
    }

    CallProcessor$CallType(String type) {
        this.type = type;
    }

    private final String type;

    public static EnumEntries<CallProcessor$CallType> getEntries() {
        return $ENTRIES;
    }
}
