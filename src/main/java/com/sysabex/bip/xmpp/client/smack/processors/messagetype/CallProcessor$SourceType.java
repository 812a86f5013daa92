/*
 * A package-private enum of two source kinds, app and net, each holding the lowercase string that
 * getType returns, with an entries list built once in declaration order.
 */
package com.sysabex.bip.xmpp.client.smack.processors.messagetype;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum CallProcessor$SourceType {
    APP("app"),
    NET("net");

    private static final EnumEntries<CallProcessor$SourceType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public final String getType() {
        return this.type;
    }

    CallProcessor$SourceType(String type) {
        this.type = type;
    }

    private final String type;

    public static EnumEntries<CallProcessor$SourceType> getEntries() {
        return $ENTRIES;
    }
}
