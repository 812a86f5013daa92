/*
 * Enumerates four retry kinds, each holding the short string code that getType returns. The Kotlin
 * entries list is built once from values() and keeps declaration order.
 */
package com.sysabex.bip.xmpp.client.smack.iq.e2e;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RetryMessageExtension$RetryType {
    RETRY_TYPE_MESSAGE("m"),
    RETRY_TYPE_REACTION("r"),
    RETRY_TYPE_GROUP_INVITE_MESSAGE("gi"),
    RETRY_TYPE_LIVE_LOCATION("ll");

    private static final EnumEntries<RetryMessageExtension$RetryType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String type;

    RetryMessageExtension$RetryType(String t) {
        type = t;
    }

    public final String getType() {
        return type;
    }

    public static EnumEntries<RetryMessageExtension$RetryType> getEntries() {
        return $ENTRIES;
    }
}
