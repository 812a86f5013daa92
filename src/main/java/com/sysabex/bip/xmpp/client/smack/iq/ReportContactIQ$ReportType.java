/*
 * An enum with one constant, SPAM, which carries the integer 1 through getType. getEntries exposes
 * the constants as a Kotlin EnumEntries list built once from values().
 */
package com.sysabex.bip.xmpp.client.smack.iq;

public enum ReportContactIQ$ReportType {
    SPAM(1);

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final int type;

    ReportContactIQ$ReportType(int i) {
        this.type = i;
    }

    public final int getType() {
        return this.type;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
