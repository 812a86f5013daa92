package com.huawei.wisesecurity.kfs.validation.constrains.validator;

import com.sysabex.bip.ui.search.delegates.CallHistoryItemInfo;
import com.sysabex.entities.Sql.CallHistoryEntity;

/** The call lists' row conversion under an obfuscated library name: a call-history row as the item the screen acts on. */
public final class c {
    private c() {
    }

    public static CallHistoryItemInfo B(CallHistoryEntity entity) {
        return new CallHistoryItemInfo(entity);
    }

    /** The channels' graph of the app the context belongs to. */
    public static com.sysabex.channels.di.ChannelsComponent c(android.content.Context context) {
        return com.sysabex.channels.di.ChannelsComponent.of(context);
    }

    /** Whether all of flag's bits are set in value. */
    public static boolean n(int value, int flag) {
        return (value & flag) == flag;
    }
}
