package kotlin.reflect;

import java.util.Locale;

/**
 * The default picture of a kind of channel photo, as a resource address the lists load in place of a missing image:
 * kind CHANNEL is drawable ic_channel_default. (Loaded beside the Kotlin library, so it names no app class.)
 */
public final class y {
    private y() {
    }

    public static Object a(Enum<?> type) {
        return "android.resource://com.sysabex.bip/drawable/ic_" + type.name().toLowerCase(Locale.ROOT) + "_default";
    }
}
