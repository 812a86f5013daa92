/*
 * Three fixed choices, NO_DIALOG among them; getEntries returns the Kotlin EnumEntries list built
 * once from values().
 */
package com.sysabex.bip.voip.managers.outgoing.helpers.precallui;

public enum ChargingDialogType {
    NO_DIALOG, BIP_OUT_CHARGING, SOL_APP2NW_CALL_CHARGING;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

}
