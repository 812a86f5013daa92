/*
 * Three states, SET, UPDATE and CLOSE, which getEntries returns as a Kotlin EnumEntries list in
 * that order.
 */
package com.sysabex.bip.xmpp.client.smack.iq;

public enum SecretChatInfoMessage$Status {
    SET,
    UPDATE,
    CLOSE;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
