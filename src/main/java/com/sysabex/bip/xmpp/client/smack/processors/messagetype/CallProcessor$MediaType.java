/*
 * A package-private enum of two media kinds, video and audio, each holding the lowercase string
 * that getType returns, with an entries list built once in declaration order.
 */
package com.sysabex.bip.xmpp.client.smack.processors.messagetype;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum CallProcessor$MediaType {
    VIDEO("video"),
    AUDIO("audio");

    private static final EnumEntries<CallProcessor$MediaType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public final String getType() {
        return this.type;
    }

    CallProcessor$MediaType(String type) {
        this.type = type;
    }

    private final String type;

    public static EnumEntries<CallProcessor$MediaType> getEntries() {
        return $ENTRIES;
    }
}
