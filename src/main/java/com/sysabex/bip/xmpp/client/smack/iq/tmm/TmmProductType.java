/*
 * Maps product kinds to integer ids through getProductTypeId. The ids do not follow declaration
 * order: subscription is 3 and consumable is 4. So ordinal() cannot stand in for the id, and ERROR
 * carries -1.
 */
package com.sysabex.bip.xmpp.client.smack.iq.tmm;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TmmProductType {
    IN_APP(1),
    IN_APP_CONSUMABLE(4),
    IN_APP_GAMING(8),
    SUBSCRIPTION(3),
    ERROR(-1);

    private static final EnumEntries<TmmProductType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final ActionSheetParticipantCompanion Companion = new ActionSheetParticipantCompanion();

    private final int productTypeId;

    TmmProductType(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public final int getProductTypeId() {
        return productTypeId;
    }

    public static EnumEntries<TmmProductType> getEntries() {
        return $ENTRIES;
    }
}
